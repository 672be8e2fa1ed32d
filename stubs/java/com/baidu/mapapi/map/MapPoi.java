// Stand-in for Baidu Map SDK's MapPoi (a tapped map POI; the stand-in map has no POI layer).
package com.baidu.mapapi.map;

public final class MapPoi {
}
