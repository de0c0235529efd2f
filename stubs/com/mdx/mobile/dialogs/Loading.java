// Stands in for the missing com.mdx.mobile framework: marks a loading dialog.
package com.mdx.mobile.dialogs;

public interface Loading {
}
