package com.cyvenor.ui.channel.dynamic.data;

import android.text.TextUtils;

import com.cyvenor.ui.channel.dynamic.data.ModuleData.DataBean;
import com.cyvenor.ui.channel.dynamic.data.ModuleData.DataBean.DSLBean;
import com.cyvenor.ui.channel.dynamic.data.ModuleData.ModuleIDSBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a dynamic channel page (one per DSL template of each module, in module order) that
 * its adapter shows, and the modules still to be loaded.
 */
public class ChannelDataStore {

    private final List<DSLBean> dataSource = new ArrayList<>();
    private final List<ModuleIDSBean> pendingModules = new ArrayList<>();

    /** The live row list: the adapter reads it, the store fills it. */
    public List<DSLBean> getDataSource() {
        return dataSource;
    }

    /**
     * The first page: its rows replace the old ones; returns the modules it names for loading.
     */
    public synchronized List<ModuleIDSBean> setData(ModuleData moduleData) {
        dataSource.clear();
        pendingModules.clear();
        return setMoreData(moduleData);
    }

    /**
     * A further page of modules: its rows are added; returns the modules it names that are still
     * to be loaded (none when it names none).
     */
    public synchronized List<ModuleIDSBean> setMoreData(ModuleData moduleData) {
        if (moduleData.data != null) {
            for (DataBean module : moduleData.data) {
                removePending(module.moduleEntityId);
                if (module.DSLList == null) {
                    continue;
                }
                for (DSLBean dsl : module.DSLList) {
                    if (dsl != null) {
                        dsl.moduleEntityId = module.moduleEntityId;
                        dataSource.add(dsl);
                    }
                }
            }
        }
        List<ModuleIDSBean> more = new ArrayList<>();
        if (moduleData.moduleIDS != null) {
            for (ModuleIDSBean id : moduleData.moduleIDS) {
                if (id != null && !TextUtils.isEmpty(id.moduleEntityId) && !contains(id.moduleEntityId)) {
                    more.add(id);
                }
            }
            pendingModules.addAll(more);
        }
        return more;
    }

    /** The requested modules failed to load: they are no longer pending. */
    public synchronized void setMoreError(List<?> requested, int errorCode) {
        if (requested == null) {
            return;
        }
        for (Object module : requested) {
            if (module instanceof ModuleIDSBean) {
                removePending(((ModuleIDSBean) module).moduleEntityId);
            }
        }
    }

    /** The modules named by the page that have not been loaded yet. */
    public synchronized List<ModuleIDSBean> getPendingModules() {
        return new ArrayList<>(pendingModules);
    }

    /** The module ids of a page's modules, comma separated (for the load reports). */
    public String buildModuleIds(List<DataBean> modules) {
        StringBuilder ids = new StringBuilder();
        if (modules != null) {
            for (DataBean module : modules) {
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(module.moduleEntityId);
            }
        }
        return ids.toString();
    }

    /**
     * Drops a module's rows; returns the inclusive range of row positions they had ({-1, -1} when
     * the module had none).
     */
    public synchronized int[] removeModuleData(String moduleEntityId) {
        int start = -1;
        int end = -1;
        for (int i = 0; i < dataSource.size(); i++) {
            if (TextUtils.equals(moduleEntityId, dataSource.get(i).moduleEntityId)) {
                if (start < 0) {
                    start = i;
                }
                end = i;
            }
        }
        if (start >= 0) {
            dataSource.subList(start, end + 1).clear();
        }
        return new int[]{start, end};
    }

    private boolean contains(String moduleEntityId) {
        for (DSLBean dsl : dataSource) {
            if (TextUtils.equals(moduleEntityId, dsl.moduleEntityId)) {
                return true;
            }
        }
        return false;
    }

    private void removePending(String moduleEntityId) {
        for (int i = pendingModules.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(moduleEntityId, pendingModules.get(i).moduleEntityId)) {
                pendingModules.remove(i);
            }
        }
    }
}
