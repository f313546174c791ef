/* Stand-in for jsouper's ElementAdapter (com.ekchang.jsouper): turns a jsoup Element into a T. */
package com.ekchang.jsouper;

import org.jsoup.nodes.Element;

import java.io.IOException;

public abstract class ElementAdapter<T> {
    public abstract T fromElement(Element element) throws IOException;

    /** CSS query of the element handed to fromElement; null or empty: the whole document. */
    public abstract String query();
}
