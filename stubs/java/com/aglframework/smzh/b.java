// Stand-in for AGLFramework (com.aglframework.smzh, obfuscated, not served here): the combining filter (b),
// which applies a list of filters in order.
package com.aglframework.smzh;

import java.util.ArrayList;
import java.util.List;

public class b extends c_2 {

    private final List<c_2> filters;

    private b(List<c_2> filters) {
        this.filters = filters;
    }

    public static b getCombineFilter(List<c_2> filters) {
        return new b(filters == null ? new ArrayList<c_2>() : new ArrayList<>(filters));
    }

    public List<c_2> getFilters() {
        return filters;
    }
}
