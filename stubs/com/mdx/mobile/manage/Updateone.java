// Stands in for the missing com.mdx.mobile framework: a request.
package com.mdx.mobile.manage;

import com.mdx.mobile.server.Son;

public abstract class Updateone {
    /** Runs the request synchronously. */
    public abstract Son getSon();
}
