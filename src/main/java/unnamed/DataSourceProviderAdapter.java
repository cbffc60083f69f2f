/*
 * Adapts a media3 DataSource.Factory to DataSourceProvider, serving every segment from the one
 * factory.
 */
package unnamed;

import androidx.media3.datasource.DataSource;

public final class DataSourceProviderAdapter implements DataSourceProvider {

    public final DataSource.Factory factory;

    public DataSourceProviderAdapter(DataSource.Factory factory) {

        this.factory = factory;
    }

    @Override
    public DataSource createDataSource(int segmentIndex) {

        // The segment index is ignored, so every index gets a source from the same factory.
        return factory.createDataSource();
    }
}
