/*
 * Contract for sending an approve or reject decision on one transaction to the server.
 */
package com.talvovio.aijiawang.xiaokong.request;

import com.talvovio.aijiawang.xiaokong.application.MyApplication;

public interface TransactionApprover {
    void approveTransaction(MyApplication application,String transactionid,String status,String reason);
}
