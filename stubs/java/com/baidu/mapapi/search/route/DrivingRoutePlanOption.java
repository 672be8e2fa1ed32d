// Stand-in for Baidu Search SDK's DrivingRoutePlanOption.
package com.baidu.mapapi.search.route;

import java.util.List;

public class DrivingRoutePlanOption {

    public enum DrivingPolicy {
        ECAR_DIS_FIRST,
        ECAR_FEE_FIRST
    }

    PlanNode from;
    PlanNode to;
    List<PlanNode> passBy;

    public DrivingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }

    public DrivingRoutePlanOption passBy(List<PlanNode> passBy) {
        this.passBy = passBy;
        return this;
    }

    /** Every policy gets the same straight legs. */
    public DrivingRoutePlanOption policy(DrivingPolicy policy) {
        return this;
    }
}
