package com.melvivik.common.framework.shared.report;

import java.util.logging.Logger;

/**
 * Writes the framework's messages at INFO through java.util.logging
 */
public class LoggerUtil {

    private static final Logger LOGGER = Logger.getLogger(LoggerUtil.class.getName());

    public static void log(String message) {
        LOGGER.info(message);
    }

}
