/*
 * Declares init from a config adapter, service per request and response pair, and destroy.
 */
package unnamed;

public interface RequestHandler {
    void service(ServletRequestAdapter request, ServletResponseAdapter response);

    void init(ServletConfigAdapter servletConfigAdapter);

    void destroy();
}
