/*
 * Turns a string (by parsing) or an object (by casting to Integer) into an int for
 * MonitorProperties.setIntProperty. Any Throwable, such as a parse error, a bad cast or unboxing a
 * null, is logged and reported as false.
 */
package unnamed;

public final class PropertyIntChecker implements StringSetter, ObjectSetter {
    @Override
    public final boolean setPropertyFromString(String value) {
        boolean result;
        try {
            MonitorProperties.setIntProperty(Integer.parseInt(value));
            result = true;
        } catch (Throwable e) {
            MonitorProperties.logger.error("RMonitor_manager_Property", e);
            result = false;
        }
        return result;
    }

    @Override
    public final boolean setPropertyFromObject(Object value) {
        boolean result;
        try {
            // A null value fails on unboxing, and the catch turns that into false.
            MonitorProperties.setIntProperty((Integer) value);
            result = true;
        } catch (Throwable e) {
            MonitorProperties.logger.error("RMonitor_manager_Property", e);
            result = false;
        }
        return result;
    }
}
