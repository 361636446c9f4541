/*
 * Declares checks on a Request and the creation of a Handler from a RequestContext.
 */
package dispatch;

import handlers.Handler;
import model.Request;
import requests.RequestContext;

public interface RequestFilter {
    Handler createHandler(RequestContext requestContext);

    boolean isSupported(Request request);

    boolean accepts(Request request);
}
