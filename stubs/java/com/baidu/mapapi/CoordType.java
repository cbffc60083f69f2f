// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served here; the real SDK ships native code).
package com.baidu.mapapi;

public enum CoordType {
    BD09LL,
    GCJ02
}
