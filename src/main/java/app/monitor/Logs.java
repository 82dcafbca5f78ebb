package app.monitor;

import android.util.Log;

import coil.util.Logger;

final class Logs {

    /** Logs the throwable at error priority when the logger's level lets it through. */
    static void log(Logger logger, String tag, Throwable throwable) {
        // Lower priorities are more verbose, so a level at or below ERROR admits errors.
        if (logger.getLevel() <= Log.ERROR) {
            logger.log(tag, Log.ERROR, null, throwable);
        }
    }
}
