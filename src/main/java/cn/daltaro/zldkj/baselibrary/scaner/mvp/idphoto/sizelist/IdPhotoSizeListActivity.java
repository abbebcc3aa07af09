/*
 * Shows a searchable, paged list of photo size specs and hands the chosen one back to whoever
 * listens on the event bus. The presenter loads a page for the current keyword, page index and
 * page size, and answers through showSizeList, which replaces or appends rows and switches between
 * the list and the empty container. Load-more raises pageIndex and searches again, while the
 * search key and search button reset it to 1. Tapping an item's clickable child posts a
 * PhotoSizeUpdateEvent with that item and closes the screen. initWindowAndViews must run before
 * initEventAndData, because the list and search field are bound there.
 */
package cn.daltaro.zldkj.baselibrary.scaner.mvp.idphoto.sizelist;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenravio.picture.scanner.spirit.R;
import cn.zenravio.picture.scanner.spirit.KeyboardUtils2;
import cn.zenravio.picture.scanner.spirit.PhotoSizeContract;
import cn.zenravio.picture.scanner.spirit.PhotoSizePresenter;
import cn.zenravio.picture.scanner.spirit.RxBus;
import cn.zenravio.picture.scanner.spirit.SpaceItemDecoration;
import cn.zenravio.picture.scanner.spirit.StatusBarUtils;
import cn.misatix.data.business.base.base.BaseActivity;
import cn.misatix.data.http.core.bean.picture.PhotoSizeBean;
import cn.misatix.data.http.core.event.file.PhotoSizeUpdateEvent;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.xw.repo.XEditText;

import java.util.List;

public class IdPhotoSizeListActivity extends BaseActivity<PhotoSizePresenter> implements
    PhotoSizeContract.PhotoSizeContractView, View.OnClickListener {

  public TextView centerTitle;
  public TextView rightTitle;
  public RelativeLayout navigationBar;
  public XEditText searchEdit;
  public RecyclerView sizeList;
  public PhotoSizeListAdapter adapter;
  /**
   * One-based page number sent with every request. New searches reset it to 1 and load-more
   * increments it, and showSizeList reads it to decide between replacing and appending rows.
   */
  public int pageIndex = 1;
  /**
   * Also the end-of-data threshold: a returned page shorter than this stops further load-more
   * requests.
   */
  public int pageSize = 30;
  public ImageView emptyIcon;
  public LinearLayout emptyContainer;
  public TextView hintView;


  @Override
  public void initWindowAndViews() {
    StatusBarUtils
        .setLightStatusBar(this, getWindow(), R.color.bg_app,
            R.color.bg_app);
    initView();
    centerTitle.setText("证件照规格");
    hintView.setText("暂无规格");
  }
  /**
   * Needs sizeList and searchEdit from initView. The load-more listener reuses whatever text is in
   * the search field at the moment it fires.
   */
  private void setupList() {
    sizeList.setLayoutManager(new LinearLayoutManager(this));
    adapter = new PhotoSizeListAdapter();
    sizeList.setAdapter(adapter);
    adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore() {
        pageIndex++;
        search(searchEdit.getTrimmedString());
      }
    });

    sizeList.addItemDecoration(new SpaceItemDecoration(10));
    // The adapter makes only its make button clickable. The bean at the tapped position goes to
    // bus subscribers, then the activity finishes.
    adapter.setOnItemChildClickListener((adapter, view, position) -> {
      RxBus.getDefault().post(new PhotoSizeUpdateEvent(
          (PhotoSizeBean) adapter.getItem(position)));
      finish();
    });
    adapter.setEmptyView(R.layout.m_layout_empty_list);
  }
  private void initView() {
    centerTitle = findViewById(R.id.tv_navigation_bar_center);
    rightTitle = findViewById(R.id.tv_navigation_bar_right);
    navigationBar = findViewById(R.id.rl_navigation_bar);
    hintView = findViewById(R.id.tv_hit);
    searchEdit = findViewById(R.id.et_search);
    sizeList = findViewById(R.id.rv_size);
    emptyIcon = findViewById(R.id.iv_empty_icon);
    emptyContainer = findViewById(R.id.ll_container_empty);
    findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
    findViewById(R.id.tv_search).setOnClickListener(this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * Creates the presenter only if none exists yet, so a repeated call keeps the same instance.
   * search dereferences mPresenter, so this must have run before any request.
   */
  @Override
  public void inject() {
    if (mPresenter == null) {
      mPresenter = new PhotoSizePresenter();
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_id_photo_size_list;
  }

  // Hide the soft keyboard when touching outside the focused input
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Only a new touch (ACTION_DOWN) can hide the keyboard. The event is still passed to super, so
    // the touched view receives it normally.
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      View view = getCurrentFocus();
      if (KeyboardUtils2.isShouldHideKeyboard(view, ev)) {
        KeyboardUtils2.hideKeyboard(view);
      }
    }
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public void initEventAndData() {
    setupList();
    searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {//按下搜索键
          pageIndex = 1;
          search(searchEdit.getTrimmedString());
        }
        // Returning false lets the editor's default action handling continue after the search is
        // started.
        return false;
      }
    });
    // First load: page 1 with an empty keyword.
    search("");
  }

  private void search(String keyword) {
    mPresenter.loadSizeListBySize(keyword, pageIndex, pageSize);
  }

  @Override
  public void refreshUserInfo() {

  }

  @Override
  public void showSizeList(List<PhotoSizeBean> sizeBeanList) {
    // Clears the load-more module's loading state before the new rows are applied.
    adapter.getLoadMoreModule().loadMoreComplete();
    // Page 1 swaps out the whole list; for example, after load-more has raised pageIndex to 2, the
    // new rows are added after the existing ones.
    if (pageIndex == 1) {
      adapter.replaceData(sizeBeanList);
    } else {
      adapter.addData(sizeBeanList);
    }
    // Emptiness is judged on all rows held by the adapter, not on this page, so an empty later
    // page keeps the list visible.
    if (adapter.getData().size() == 0) {
      sizeList.setVisibility(View.GONE);
      emptyContainer.setVisibility(View.VISIBLE);
    } else {
      sizeList.setVisibility(View.VISIBLE);
      emptyContainer.setVisibility(View.GONE);
    }
    // With pageSize 30, a page of 30 leaves load-more open and a page of 12 ends it. If exactly 30
    // rows exist, one more request returns 0 rows and then ends it.
    if (sizeBeanList.size() < pageSize) {
      adapter.getLoadMoreModule().loadMoreEnd();
    }
  }

  @Override
  public void showSpecDetail(PhotoSizeBean photoSizeBean) {

  }

  @Override
  public void showSelectedSize(PhotoSizeBean photoSizeBean) {

  }

  @Override
  public void openCamera() {

  }

  @Override
  public void showActionResult(String action) {
    // Finishes only when the reported action equals this class's simple name; any other action is
    // ignored.
    if (action.equals("IdPhotoSizeListActivity")) {
      finish();
    }
  }

  @Override
  public void onClick(View v) {
    // Rapid repeat taps are dropped before either button is handled.
    if (isFastClick()) {
      return;
    }
    int id = v.getId();
    if (id == R.id.iv_navigation_bar_left) {
      finish();
    } else if (id == R.id.tv_search) {
      // Going back to page 1 makes showSizeList replace the current rows instead of appending.
      pageIndex = 1;
      search(searchEdit.getTrimmedString());
    }
  }

}
