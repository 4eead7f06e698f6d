package com.sollalix.zhuishushenqi.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.activeandroid.query.Select;
import com.squareup.otto.Subscribe;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.event.BookShelfRefreshEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.util.BookOpener;

import java.util.ArrayList;
import java.util.List;

/**
 * The bookshelf tab: the books on the shelf, last read first; a tapped book opens where it was
 * left, a long press starts the edit mode, in which a tapped book leaves the shelf.
 */
public class HomeShelfFragment extends HomeFragment implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {
    private final List<BookReadRecord> records = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private boolean editMode;

    public static HomeShelfFragment newInstance() {
        return new HomeShelfFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        BusProvider.getInstance().register(this);
        loadData();
        return listView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public String getPageName() {
        return "书架";
    }

    @Override
    protected void loadData() {
        List<BookReadRecord> shelf = new Select().from(BookReadRecord.class).where("onShelf = ?", true)
                .orderBy("readTime DESC").execute();
        records.clear();
        records.addAll(shelf);
        adapter.clear();
        for (BookReadRecord record : records) {
            adapter.add(record.getTitle());
        }
    }

    @Subscribe
    public void onBookShelfRefresh(BookShelfRefreshEvent event) {
        loadData();
    }

    public boolean isInEditMode() {
        return editMode;
    }

    public void exitEditMode() {
        editMode = false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BookReadRecord record = records.get(position);
        if (editMode) {
            BookReadRecord.deleteAndSync(record.getBookId());
            loadData();
        } else {
            new BookOpener(getActivity(), 2).openRecord(record);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        editMode = true;
        return true;
    }
}
