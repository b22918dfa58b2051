/*
 * Describes a page request by page number, query, cache flag, sort key and locale, built through
 * the nested Builder. Callers chain Builder setters and then call build, which passes the builder
 * to the constructor. The constructor copies each value through the Builder's static accessors.
 * Builder has no setLocale method, so locale comes from its public field or from setLocale on the
 * built object.
 */
package app.feature.monitor.model;

import app.crypto.codec.text.strings.StringDecoder;
import app.crypto.codec.text.strings.StringDecryptKt;

public class PageRequest {
    /**
     * The constructor always overwrites this from the builder, whose own default is also -1 when
     * setPage is never called.
     */
    public int page = -1;
    public String query;
    public boolean cached = false;
    public String sortKey;
    public String locale;

    /**
     * Copies values at construction, so later changes to the builder do not affect this object.
     */
    public PageRequest(Builder builder) {
        this.page = Builder.getPage(builder);
        this.query = Builder.getQuery(builder);
        this.cached = Builder.isCached(builder);
        this.sortKey = Builder.getSortKey(builder);
        this.locale = Builder.getLocale(builder);
    }

    @Override
    public String toString() {
        // Prints page and cached without quotes, and query, sortKey and locale quoted.
        return StringDecoder.decode(new byte[]{}, 192) + page +
                StringDecoder.decode(new byte[]{}, 58) + query + "'" +
                StringDecryptKt.decrypt(new byte[]{}, 18) + cached +
                StringDecoder.decode(new byte[]{}, 217) + sortKey + "'" +
                StringDecoder.decode(new byte[]{}, 255) + locale + "'}";
    }

    public String getSortKey() {
        return sortKey;
    }

    public int getPage() {
        return page;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public boolean isCached() {
        return cached;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getQuery() {
        return query;
    }

    public static class Builder {
        public int page = -1;
        public String query;
        public boolean cached = false;
        public String sortKey;
        public String locale;

        /**
         * Each call returns a new PageRequest from the builder's current values, so one builder
         * can produce several requests.
         */
        public PageRequest build() {
            return new PageRequest(this);
        }

        public Builder setSortKey(String sortKey) {
            this.sortKey = sortKey;
            return this;
        }

        public Builder setCached(boolean cached) {
            this.cached = cached;
            return this;
        }

        public Builder setQuery(String query) {
            this.query = query;
            return this;
        }

        public Builder setPage(int page) {
            this.page = page;
            return this;
        }

        /**
         * Static accessors take the builder as an argument; the PageRequest constructor reads
         * through them.
         */
        public static boolean isCached(Builder builder) {
            return builder.cached;
        }

        public static String getSortKey(Builder builder) {
            return builder.sortKey;
        }

        public static String getQuery(Builder builder) {
            return builder.query;
        }

        public static String getLocale(Builder builder) {
            return builder.locale;
        }

        public static int getPage(Builder builder) {
            return builder.page;
        }
    }
}
