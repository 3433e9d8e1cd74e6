package sg.cylera.sdkosp.sdk.model;

/**
 * Today's plan, and whether more than one plan is for today.
 */
public class TodayPlan {
    public CyleraPlanResult todayPlan;
    public boolean hasMultiple;

    public TodayPlan(CyleraPlanResult todayPlan, boolean hasMultiple) {
        this.todayPlan = todayPlan;
        this.hasMultiple = hasMultiple;
    }
}
