/*
 * Runtime.exec splits the command string on whitespace into arguments without a shell, so pipes,
 * redirects and quoting are not interpreted.
 */
package com.galnotra.sdk.common.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/** Runs a shell command and gives its first output line ("" when it fails). */
public final class CommandUtils {
    private CommandUtils() {
    }

    public static String execute(String command) {
        try {
            Process process = Runtime.getRuntime().exec(command);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line = reader.readLine();
                return line == null ? "" : line.trim();
            } finally {
                // The process is destroyed after the first line, so longer output is never read.
                process.destroy();
            }
        } catch (Exception e) {
            return "";
        }
    }
}
