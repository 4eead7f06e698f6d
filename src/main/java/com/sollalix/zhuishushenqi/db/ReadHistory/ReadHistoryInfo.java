package com.sollalix.zhuishushenqi.db.ReadHistory;

import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

/**
 * A table of the reader's database; ZSPlugin registers it with ActiveAndroid when the plugin starts.
 */
@Table(name = "ReadHistoryInfos")
public class ReadHistoryInfo extends Model {
}
