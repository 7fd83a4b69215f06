/*
 * Immutable holder of a request priority, built through Builder and handed to each
 * HttpClient.call.
 */
package com.syvero.taccount.net;

public class HttpAddition {
    private int priority;

    private HttpAddition(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * The priority is 0 unless withPriority is called before build.
     */
    public static class Builder {
        private int priority;

        public Builder withPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public HttpAddition build() {
            return new HttpAddition(priority);
        }
    }
}
