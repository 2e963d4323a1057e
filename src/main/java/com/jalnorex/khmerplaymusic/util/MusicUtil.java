/*
 * Formats counts as short text with a metric suffix and exposes one shared instance, created
 * lazily by double-checked locking in Companion over the volatile INSTANCE field.
 */
package com.jalnorex.khmerplaymusic.util;

public final class MusicUtil {
    private static volatile MusicUtil INSTANCE;
    public static final MusicUtil.Companion Companion = new MusicUtil.Companion();

    public final String withSuffix(long count) {
        if (count < 1000) {
            return "" + count;
        } else {
            // exp is the number of whole factors of 1000. For 1500 the log ratio is about 1.06, so
            // exp is 1 and the result is "1.5 k"; 2,500,000 gives exp 2 and "2.5 M". String.format
            // uses the default locale, so the decimal separator follows it.
            int exp = (int) (Math.log(count) / Math.log(1000.0));
            return String.format("%.1f %c", count / Math.pow(1000.0, exp), "kMGTPE".charAt(exp - 1));
        }
    }

    public static MusicUtil getInstance() {
        return Companion.getInstance();
    }

    public static final class Companion {
        private Companion() {
        }

        public final MusicUtil getInstance() {
            MusicUtil instance = MusicUtil.INSTANCE;
            if (instance != null) {
                return instance;
            } else {
                synchronized (this) {
                    // Re-check under the lock so concurrent callers share one instance
                    MusicUtil current = MusicUtil.INSTANCE;
                    if (current != null) {
                        return current;
                    } else {
                        MusicUtil created = new MusicUtil();
                        MusicUtil.INSTANCE = created;
                        return created;
                    }
                }
            }
        }
    }
}
