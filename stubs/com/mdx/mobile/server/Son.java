// Stands in for the missing com.mdx.mobile framework: one request's result.
package com.mdx.mobile.server;

public class Son {
    /** The parsed Json object, or null when the request failed or its name has no Json class. */
    public Object build;
    /** The request name. */
    public String mgetmethod;
}
