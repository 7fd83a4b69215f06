/*
 * Holds logging options copied from a Builder, whose defaults are logcat on, file off, package
 * name "T", LEVEL_FULL, no border, and JSON and XML formatting on. The builder's adapter writes
 * through a LogToFile whose runnable is a TLogRunnable made from the package name and file flag.
 * setIsPrintToFile and setPackageName each rebuild that adapter so it picks up the new value.
 */
package com.syvero.tlog;

/**
 * @Description:日志配置类
 */
public class LogConfiguration {
    public boolean isPrintLogcat;
    public boolean isPrintToFile;
    public String packageName;
    public int logLevel;
    public LogAdapter adapter;
    public boolean isBorder;
    public boolean isJsonFormat;
    public boolean isXMLFormat;

    /**
     * Package-private; instances come from Builder.build.
     */
    LogConfiguration(Builder builder) {
        this.isPrintLogcat = builder.isPrintLogcat;
        this.isPrintToFile = builder.isPrintToFile;
        this.packageName = builder.packageName;
        this.logLevel = builder.logLevel;
        this.adapter = builder.adapter;
        this.isBorder = builder.isBorder;
        this.isJsonFormat = builder.isJsonFormat;
        this.isXMLFormat = builder.isXMLFormat;
    }

    /**
     * True only when at least one output is on and the type reaches logLevel; with logLevel
     * LEVEL_INFO (3), a DEBUG (2) message is rejected and an ERROR (5) one accepted.
     */
    boolean isOutput(int type){
        return (isPrintLogcat || isPrintToFile) && type >= logLevel;
    }

    public static class Builder {
        private boolean isPrintLogcat = true;
        private boolean isPrintToFile = false;
        private String packageName = "T";
        private int logLevel = ILogConfig.LEVEL_FULL;
        private boolean isBorder = false;
        private boolean isJsonFormat = true;
        private boolean isXMLFormat = true;
        /**
         * Creating the adapter runs local() and the LogToFile constructor at once, so
         * reBuildRunnable reads packageName and isPrintToFile now; the fields above are already
         * set, giving "T" and false.
         */
        private LogAdapter adapter = new LogAdapter() {
            @Override
            public ILogToLocal local() {
                return new LogToFile() {
                    @Override
                    public void reBuildRunnable(LogRunnable logRunnable) {
                        mLogRunnable = new TLogRunnable(packageName, isPrintToFile);
                    }
                };
            }
        };

        public Builder setIsPrintLogcat(boolean isPrintLogcat) {
            this.isPrintLogcat = isPrintLogcat;
            return this;
        }

        public Builder setIsPrintToFile(final boolean isPrintToFile) {
            this.isPrintToFile = isPrintToFile;
            // Here isPrintToFile is the captured parameter, and packageName is the builder field
            // as it stands at this moment.
            adapter = new LogAdapter() {
                @Override
                public ILogToLocal local() {
                    return new LogToFile() {
                        @Override
                        public void reBuildRunnable(LogRunnable logRunnable) {
                            mLogRunnable = new TLogRunnable(packageName, isPrintToFile);
                        }
                    };
                }
            };
            return this;
        }

        public Builder setPackageName(final String packageName) {
            this.packageName = packageName;
            // Any adapter passed to setAdapter earlier is replaced here and in setIsPrintToFile,
            // so call setAdapter after them to keep it.
            adapter = new LogAdapter() {
                @Override
                public ILogToLocal local() {
                    return new LogToFile() {
                        @Override
                        public void reBuildRunnable(LogRunnable logRunnable) {
                            mLogRunnable = new TLogRunnable(packageName, isPrintToFile);
                        }
                    };
                }
            };
            return this;
        }

        public Builder setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder setAdapter(LogAdapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder setIsBorder(boolean isBorder) {
            this.isBorder = isBorder;
            return this;
        }

        public Builder setJsonFormat(boolean jsonFormat) {
            isJsonFormat = jsonFormat;
            return this;
        }

        public Builder setXMLFormat(boolean XMLFormat) {
            isXMLFormat = XMLFormat;
            return this;
        }

        public LogConfiguration build() {
            return new LogConfiguration(this);
        }
    }
}
