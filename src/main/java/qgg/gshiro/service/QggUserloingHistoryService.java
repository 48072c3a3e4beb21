/*
 * Records login history and lists the current user's latest entries, capped at top.
 */
package qgg.gshiro.service;

import java.util.List;

import qgg.gshiro.entity.QggUserloingHistory;

public interface QggUserloingHistoryService {
    void addLoginHistory();
    List<QggUserloingHistory> queryByCurrentUser(int top);
}
