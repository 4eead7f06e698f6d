package com.cyvenor.noah.datalib.bonus;

import java.io.Serializable;

/**
 * desc 提现结果
 */

public class WithdrawResultInfo implements Serializable {
}
