package com.melvevia.airpaypro.lite.Api.Object;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The assigned services and the lists the screens show from them: services below op type 100 are
 * the active (tile) services, 100 and above the home's other services (reports, user screens,
 * call-me request); the report list holds the reports ReportActivity opens. Add Money (37) shows
 * only when enabled.
 */
public class DataOpType {
    private static final List<Integer> REPORT_IDS = Arrays.asList(101, 102, 103, 104, 105, 107, 108, 109,
            110, 111, 112, 113, 114, 115, 118, 119, 127, 132);

    ArrayList<AssignedOpType> assignedOpTypes;

    public ArrayList<AssignedOpType> getAssignedOpTypes() {
        return assignedOpTypes;
    }

    public ArrayList<AssignedOpType> getShowableActiveSerive(boolean isAddMoneyEnable) {
        ArrayList<AssignedOpType> list = new ArrayList<>();
        for (AssignedOpType op : assignedOpTypes) {
            if (op.isActive() && op.getServiceID() < 100 && (op.getServiceID() != 37 || isAddMoneyEnable)) {
                list.add(op);
            }
        }
        return list;
    }

    public ArrayList<AssignedOpType> getShowableOtherReportSerive(boolean isAddMoneyEnable) {
        ArrayList<AssignedOpType> list = new ArrayList<>();
        for (AssignedOpType op : assignedOpTypes) {
            if (op.isActive() && (op.getServiceID() >= 100 || (op.getServiceID() == 37 && isAddMoneyEnable))) {
                list.add(op);
            }
        }
        return list;
    }

    public ArrayList<AssignedOpType> getShowableRTReportSerive() {
        ArrayList<AssignedOpType> list = new ArrayList<>();
        for (AssignedOpType op : assignedOpTypes) {
            if (op.isActive() && REPORT_IDS.contains(op.getServiceID())) {
                list.add(op);
            }
        }
        return list;
    }

    /**
     * The fixed report list of an employee login (login type 3).
     */
    public ArrayList<AssignedOpType> getEmpReportSerive() {
        ArrayList<AssignedOpType> list = new ArrayList<>();
        list.add(new AssignedOpType(101, "Recharge Report"));
        list.add(new AssignedOpType(105, "DMT Report"));
        list.add(new AssignedOpType(108, "Day Book"));
        list.add(new AssignedOpType(115, "DMT Day Book"));
        return list;
    }
}
