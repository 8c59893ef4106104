/*
 * A DataSource that can make another DataSource from an input and a file index.
 */
package unnamed;

public interface DerivedSource extends DataSource {
    DataSource derive(SourceInput input, int fileIndex);
}
