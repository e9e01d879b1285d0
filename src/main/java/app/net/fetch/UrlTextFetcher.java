/*
 * Fetches text from a URL and reads streams into strings. fetchText opens a connection and passes
 * its stream to readStream, while readLines is a separate reader whose errors reach the caller.
 * Both readers close the stream they are given. Errors in fetchText and readStream are logged
 * through LogUtil, so the caller gets an empty or partial string instead of an exception.
 */
package app.net.fetch;

import app.util.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class UrlTextFetcher {

    /**
     * Returns "" when the URL is malformed, connecting fails, or the connection or its stream is
     * null.
     */
    public static String fetchText(String urlString) {
        try {
            URL url = new URL(urlString);
            URLConnection connection = url.openConnection();
            if (connection != null) {
                connection.connect();
                InputStream inputStream = connection.getInputStream();
                if (inputStream != null) {
                    return readStream(inputStream);
                }
            }
        } catch (Exception e) {
            LogUtil.logException(e);
        }
        return "";
    }

    public static String readStream(InputStream inputStream) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder stringBuilder = new StringBuilder();
        try {
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                // readLine strips the line terminator, so each line gets "\n" back: "a\r\nb"
                // becomes "a\nb\n".
                stringBuilder.append(line + "\n");
            }
        }
        catch (IOException e) {
            LogUtil.logException(e);
        }
        finally {
            try {
                inputStream.close();
            }
            catch (IOException e) {
                LogUtil.logException(e);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Unlike readStream, this drops line breaks, so "a\nb" yields "ab".
     */
    public static String readLines(InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String result = "";
        try {
            while (true) {
                String line = reader.readLine();
                if (line != null) {
                    result = result + line;
                } else {
                    return result;
                }
            }
        } finally {
            inputStream.close();
        }
    }
}
