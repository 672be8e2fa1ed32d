// Stand-in for Baidu Search SDK's TransitRouteResult (never produced by the stand-in RoutePlanSearch).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
}
