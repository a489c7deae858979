package org.jalvovia;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.Map;

import org.jsoup.parser.Parser;
import org.jsoup.nodes.Document;

public interface Connection {

    /**
     * Setters return the Connection so calls can be chained.
     */
    Connection setUrl(String url);

    Connection setUserAgent(String userAgent);

    Connection setTimeout(int millis);

    Connection setReferrer(String referrer);

    Document execute() throws IOException;

    /**
     * T is the implementing type, so setters chain without casts. For example, Request extends
     * Base<Request>, so setMethod returns a Request.
     */
    interface Base<T extends Base> {

        URL getUrl();

        T setUrl(URL url);

        Method getMethod();

        T setMethod(Method method);

        T setHeader(String name, String value);

        Map<String, String> getHeaders();

        T setCookie(String name, String value);

        Map<String, String> getCookies();
    }

    /**
     * bodyAllowed is true only for POST, PUT and PATCH; GET and DELETE report that no request body
     * is allowed.
     */
    enum Method {
        GET(false),
        POST(true),
        PUT(true),
        DELETE(false),
        PATCH(true);

        private final boolean bodyAllowed;

        Method(boolean bodyAllowed) {
            this.bodyAllowed = bodyAllowed;
        }

        public final boolean isBodyAllowed() {
            return bodyAllowed;
        }
    }

    interface Request extends Base<Request> {

        int getTimeout();

        Request setTimeout(int millis);

        int getMaxRedirects();

        boolean isFollowRedirects();

        boolean isIgnoreHttpErrors();

        boolean isIgnoreContentType();

        Request setParser(Parser parser);

        Parser getParser();

        boolean isValidated();

        Collection<Response> getRequestData();

        String getRequestBody();
    }

    interface Response {

        String getBody();

        String getContentType();

        InputStream getBodyStream();

        boolean isBinary();
    }

    interface ExecutableRequest extends Base<ExecutableRequest> {

        Document executeDocument() throws IOException;

    }
}
