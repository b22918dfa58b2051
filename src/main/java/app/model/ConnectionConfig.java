package app.model;

/**
 * Timeouts of HttpClientManager's requests, in seconds.
 */
public class ConnectionConfig {

    public long connectTimeout = 15;
    public long readTimeout = 15;
    public long writeTimeout = 15;
}
