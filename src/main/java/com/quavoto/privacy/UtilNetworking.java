/*
 * Sends blocking HTTP GET and POST requests over HttpURLConnection and returns status, body and
 * headers as ResponseData. Both request methods refuse to run on the main thread, open a
 * connection, and apply ConnectionOptions, which sets a one-second connect timeout, a one-minute
 * read timeout and the caller's headers. GET puts its parameters in the query through buildUri;
 * POST writes them as a URL-encoded form body from getPostDataString. Both then call readResponse,
 * which connects, reads the body, disconnects and fills the result. isNetWorkConnected separately
 * reports whether an active network is connected.
 */
package com.quavoto.privacy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class UtilNetworking {
    private static final String TAG = "UtilNetworking";

    public static boolean isNetWorkConnected(Context context) {
        boolean flag = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which leaves the result
        // false; the call needs the ACCESS_NETWORK_STATE permission.
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            flag = true;
        }
        return flag;
    }

    /**
     * Declares Throwable, so callers must catch broadly; errors from readResponse are logged and
     * then rethrown.
     */
    public static ResponseData doGET(String endpoint, Map<String, String> headers, Map<String, Object> params)
            throws Throwable {
        // On a worker thread with no Looper, myLooper() is null, so the check passes.
        if(Looper.myLooper() == Looper.getMainLooper()){
            throw new RuntimeException("Can't call createGETHttpURLConnection method in main thread!");
        }
        // buildUri keeps only the endpoint's scheme, authority and path, so any query already in
        // endpoint is replaced by params: endpoint path /p?x=1 with params {a=1} becomes /p?a=1.
        Uri uri = buildUri(endpoint,null, params);
        URL url = new URL(uri.toString());
        HttpURLConnection connection = getURLConnection(url);
        IConnectionOptions options = getConnectionOptions(headers);
        options.applyConnectionOptions(connection);
        connection.setRequestMethod("GET");
        // The endpoint is logged without the query, so no parameter value reaches the log.
        Log.d(TAG, String.format("====> [%s] url: %s", connection.getRequestMethod(), endpoint));
        return readResponse(connection);
    }

    /**
     * params must not be null, because getPostDataString iterates over its entries.
     */
    public static ResponseData doPOST(String endpoint, Map<String, String> headers, Map<String, String> params)
            throws Throwable {
        if(Looper.myLooper() == Looper.getMainLooper()){
            throw new RuntimeException("Can't call createGETHttpURLConnection method in main thread!");
        }
        DataOutputStream wr = null;
        try {
            URL url = new URL(endpoint);
            HttpURLConnection connection = getURLConnection(url);
            IConnectionOptions options = getConnectionOptions(headers);
            options.applyConnectionOptions(connection);
            connection.setRequestMethod("POST");
            connection.setUseCaches(false);
            connection.setDoInput(true);
            // setDoOutput(true) must come before getOutputStream, which otherwise throws a
            // ProtocolException.
            connection.setDoOutput(true);
            Log.d(TAG, String.format("====> [%s] url: %s", connection.getRequestMethod(), url));
            // Opening the output stream connects, so the form body is written before readResponse
            // asks for the status.
            wr = new DataOutputStream(connection.getOutputStream());
            wr.writeBytes(getPostDataString(params));
            return readResponse(connection);
        } finally {
            if (wr != null) {
                // Errors while flushing or closing are ignored, so they cannot replace the
                // response or an exception already thrown.
                try {
                    wr.flush();
                    wr.close();
                } catch (Exception e) {

                }
            }
        }
    }

    private static HttpURLConnection getURLConnection(URL url) throws IOException {
        return (HttpURLConnection) url.openConnection();
    }

    private static ResponseData readResponse(HttpURLConnection connection) throws Throwable {
        ResponseData responseData = ResponseData.buildResponseData();
        InputStream in = null;
        BufferedReader reader;
        StringBuffer stringBuffer = new StringBuffer();
        String line;
        // The -1 is kept only if connect or getResponseCode throws, and that exception is
        // rethrown, so callers see a real status code.
        int retCode = -1;
        try {
            connection.connect();
            retCode = connection.getResponseCode();
            // Statuses of 400 and above read the error stream, so error bodies are returned as
            // well instead of causing an exception.
            if (retCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
                in = connection.getErrorStream();
            } else {
                in = connection.getInputStream();
            }
            // An error status without a body has no error stream, and its body stays empty. The
            // reader uses the platform default charset, and line breaks are dropped when lines
            // are joined together.
            if (in != null) {
                reader = new BufferedReader(new InputStreamReader(in));
                while ((line = reader.readLine()) != null) {
                    stringBuffer.append(line);
                }
                reader.close();
            }
        } catch (Throwable e) {
            Log.e(TAG, String.format("Failed to read response. (%s)", e.getMessage()));
            // The finally block disconnects on both the success path and the error path.
            throw e;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        String output = stringBuffer.toString();
        // Only whether a body exists is logged, not its text.
        Log.i(TAG, String.format("<=== response received [%s] - %s", retCode, TextUtils.isEmpty(output) ? "(no content)" : "(has content)"), null);
        responseData.retCode = retCode;
        responseData.retResp = output;
        responseData.headerFields = connection.getHeaderFields();
        return responseData;
    }

    private static String getPostDataString(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String encodedKey = URLEncoder.encode(entry.getKey(), "UTF-8");
            String value = entry.getValue();
            // A null value is sent as an empty value; {a="x y", b=null} encodes to a=x+y&b=, in
            // the map's iteration order.
            String encodedValue = value != null ? URLEncoder.encode(value, "UTF-8") : "";
            if (result.length() > 0) {
                result.append("&");
            }
            result.append(encodedKey);
            result.append("=");
            result.append(encodedValue);
        }
        // Only the parameter names go to the debug log, never their values.
        Log.d(TAG, String.format("post data: %s", params.keySet()));
        return result.toString();
    }

    private static Uri buildUri(String endpoint, String path, Map<String, Object> parameters) {
        // If endpoint cannot be parsed, these defaults stay, giving an http URI with no host or
        // path and only the query.
        String scheme = "http";
        String authority = "";
        String endpointPath = "";
        try {
            URL endpointUrl = new URL(endpoint);
            scheme = endpointUrl.getProtocol();
            authority = endpointUrl.getAuthority();
            endpointPath = endpointUrl.getPath();
        } catch (MalformedURLException e) {
            Log.e(TAG, String.format("Unable to parse endpoint (%s)", e.getMessage()));
        }
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme(scheme);
        uriBuilder.encodedAuthority(authority);
        uriBuilder.path(endpointPath);
        if (!TextUtils.isEmpty(path)) {
            uriBuilder.appendPath(path);
        }
        if (parameters != null) {
            for (Map.Entry<String, Object> entry : parameters.entrySet()) {
                // String.valueOf turns a null value into the text "null"; appendQueryParameter
                // encodes keys and values.
                uriBuilder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return uriBuilder.build();
    }

    private static IConnectionOptions getConnectionOptions(Map<String, String> headers) {
        return new ConnectionOptions(headers);
    }

    public interface IConnectionOptions {
        void applyConnectionOptions(HttpURLConnection connection);
    }

    static class ConnectionOptions implements IConnectionOptions {
        private Map<String, String> headers;

        /**
         * Both timeouts are in milliseconds: 60 000 for reads, and 1 000 for connecting below.
         */
        private static final int READ_TIMEOUT = 60 * 1000;
        private static final int CONNECTION_TIMEOUT = 1000;

        private ConnectionOptions(Map<String, String> headers) {
            this.headers = headers;
        }

        @Override
        public void applyConnectionOptions(HttpURLConnection connection) {
            connection.setConnectTimeout(CONNECTION_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    // setRequestProperty replaces any earlier value for the same header name; with
                    // a null map only the timeouts are set.
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
        }
    }
}
