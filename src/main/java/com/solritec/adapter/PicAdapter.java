/*
 * RecyclerView adapter for a picture grid: each item's string form is loaded into a cell with
 * Glide, tapping a picture opens LookPicActivity at that index, and an optional trailing add cell
 * calls AddListener.addPic. The add cell exists only while addListener is set and the list is
 * shorter than limit, and getItemViewType finds it by comparing getItemCount with the list size.
 * Delete icons appear only when a DeleteListener is set and report the bound position back to it.
 * setRecycleView puts a grid layout, spacing and this adapter onto a given RecyclerView.
 */
package com.solritec.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.solritec.Itemdecoration.UniversalItemDecoration;
import com.solritec.R;
import com.solritec.helper.DialogHelper;
import com.solritec.ui.LookPicActivity;
import com.solritec.utils.DensityUtils;

import java.util.ArrayList;

public class PicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private static final int TYPE_NORMAL = 1;

  private static final int TYPE_ADD = 2;

  /**
   * 数据
   */
  private ArrayList<Object> list = new ArrayList<>();

  private Context cox;

  /**
   * 点击添加图片的监听器
   */
  private AddListener addListener;



  /**
   * 点击删除图片的监听器
   */
  private DeleteListener deleteListener;

  /**
   * 点击图片加号布局的资源id
   */
  private int resAddImage = -1;

  /**
   * 图片最大添加数
   */
  private int limit = -1;

  /**
   * 是否必须添加图片
   */
  private boolean must = true;

  /**
   * 图片正在加载是显示的图片
   */
  private int imageLoading = R.drawable.image_default_small;

  /**
   * 图片加载错误显示的图片
   */
  private int imageLoadFaild = R.drawable.image_load_faild;

  /**
   * Applied to every picture on bind; setting null leaves the ImageView's own scale type in place.
   */
  private ImageScaleType mImageScaletype = ImageScaleType.CenterCrop;

  public enum ImageScaleType{
    CenterCrop,
    CenterInside;
  }

  /**
   * Copies the items, so the caller's later edits don't show; a resAdd of -1 keeps the built-in
   * add layout.
   */
  public PicAdapter(Context cox, ArrayList<?> list, int resAdd, int limit, AddListener addListener, DeleteListener deleteListener) {
    this.cox = cox;
    if(list != null && list.size() > 0){
      this.list.addAll(list);
    }
    this.resAddImage = resAdd;
    this.addListener = addListener;
    this.deleteListener = deleteListener;
    this.limit = limit;
  }

  /**
   * Holds the caller's list itself through an unchecked cast, so edits to it show after a notify;
   * a null list is allowed and getItemCount treats it as empty; resAddImage stays -1.
   */
  public PicAdapter(Context cox, ArrayList<?> list, int limit, AddListener addListener, DeleteListener deleteListener) {
    this.cox = cox;
    this.list = (ArrayList<Object>) list;
    this.addListener = addListener;
    this.deleteListener = deleteListener;
    this.limit = limit;
  }

  public PicAdapter(Context context, ArrayList<?> list) {
    // Display only: with no AddListener there is no add cell, and with no DeleteListener no delete
    // icons.
    this(context, list, -1, -1, null, null);
  }

  /**
   * Only decides whether the add cell's hint shows the star drawable.
   */
  public void setMust(boolean must) {
    this.must = must;
  }

  public void setData(ArrayList<?> list) {
    if (this.list == null) {
      this.list = new ArrayList<>();
    }
    // the adapter may share the caller's list; clearing it then would lose the data
    if (this.list != list) {
      this.list.clear();
      if (list != null) {
        this.list.addAll(list);
      }
    }
    // Notifies even when the same list was passed, so edits made through a shared list are
    // redrawn.
    notifyDataSetChanged();
  }

  public void setImageLoading(int imageLoading) {
    this.imageLoading = imageLoading;
  }

  public void setImageScaletype(ImageScaleType scaletype) {
    this.mImageScaletype = scaletype;
  }

  public void setImageLoadFaild(int imageLoadFaild) {
    this.imageLoadFaild = imageLoadFaild;
  }

  /**
   * spanCount is the number of columns and must be at least 1, as GridLayoutManager requires.
   */
  public void setRecycleView(final RecyclerView picRv, int spanCount) {
    final GridLayoutManager manager = new GridLayoutManager(cox, spanCount);
    manager.setSmoothScrollbarEnabled(true);
    manager.setAutoMeasureEnabled(true);

    picRv.setClipToPadding(false);
    picRv.setClipChildren(false);
    picRv.setLayoutManager(manager);
    picRv.addItemDecoration(new UniversalItemDecoration() {
      @Override
      public Decoration getItemOffsets(int position) {
        ColorDecoration decoration = new ColorDecoration();
        int itemCount = picRv.getAdapter() != null ? picRv.getAdapter().getItemCount() : 0;
        int itemSpanCount = manager.getSpanCount();//每行几列
        int fullRows = itemCount / itemSpanCount;//完整的行数
        int lastItem = itemCount % itemSpanCount;//最后一行有几个
        int nextPos = position + 1;
        int nextRow = nextPos / itemSpanCount;
        int nextColumn = nextPos % itemSpanCount;
        // Every cell, whatever its position, gets 10 below and 5 left and right, both passed
        // through DensityUtils.dip2px, in a transparent colour.
        decoration.bottom = DensityUtils.dip2px(cox, 10f);
        decoration.left = decoration.right = DensityUtils.dip2px(cox, 5f);
        decoration.decorationColor = Color.TRANSPARENT;
        return decoration;
      }
    });
    picRv.setAdapter(this);
    picRv.setHasFixedSize(true);
    // Nested scrolling is off so an enclosing scrolling parent handles the scroll.
    picRv.setNestedScrollingEnabled(false);
  }

  public <T> void replaceAllItems(ArrayList<T> list) {
    // the adapter may share the caller's list; copy it before clearing
    if (list != null && list == this.list) list = new ArrayList<>(list);
    if (this.list == null) {
      this.list = new ArrayList<>();
    } else {
      this.list.clear();
    }
    if (list != null) {
      this.list.addAll(list);
    }
    notifyDataSetChanged();
  }

  private boolean canDelete() {
    return deleteListener != null;
  }

  public void setAddListener(AddListener addListener) {
    this.addListener = addListener;
  }

  /**
   * Example: limit 3 with two items gives a count of 3, so position 2 is TYPE_ADD; with three
   * items the count is 3, equal to the list size, so every position is TYPE_NORMAL.
   */
  @Override
  public int getItemViewType(int position) {
    if (addListener == null) { //没有设置点击监听，只当作普通正常的展示使用
      return TYPE_NORMAL;
    }
    if (position == getItemCount() - 1) {
      if (list != null && list.size() == getItemCount()) {
        return TYPE_NORMAL;
      }
      return TYPE_ADD;
    }
    return TYPE_NORMAL;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == TYPE_NORMAL) {
      return new ViewHolder(LayoutInflater.from(cox).inflate(R.layout.item_common_pic, parent, false));
    }
    return new AddViewHolder(LayoutInflater.from(cox).inflate(R.layout.item_common_pic_add, parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof ViewHolder) { //普通的展示
      ViewHolder holderNormal = (ViewHolder) holder;
      holderNormal.bind(position);
    } else { // 点击的添加图片
      AddViewHolder holderAdd = (AddViewHolder) holder;
      holderAdd.bind(position);
    }
  }

  /**
   * With limit -1 or 0 the first test always holds, since a size is never below it, so no add cell
   * is appended; a null list with a listener yields a single add cell.
   */
  @Override
  public int getItemCount() {
    if (addListener != null) {
      if (list != null && list.size() >= limit) {
        return list.size();
      }
      return list != null ? list.size() + 1 : 1;
    }
    return list != null ? list.size() : 0;
  }

  class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    ImageView imageIv;

    ImageView deleteIv;

    private int position;

    public ViewHolder(View itemView) {
      super(itemView);
      imageIv = itemView.findViewById(R.id.image_iv);
      deleteIv = itemView.findViewById(R.id.delete_iv);
    }

    /**
     * Listeners are set on each bind because holders are recycled; the position saved here is the
     * index onClick reports.
     */
    public void bind(int position) {
      this.position = position;
      imageIv.setOnClickListener(this);
      if (canDelete()) {
        deleteIv.setVisibility(View.VISIBLE);
        deleteIv.setOnClickListener(this);
      } else {
        deleteIv.setVisibility(View.GONE);
      }
      RequestOptions options = new RequestOptions()
              .placeholder(imageLoading)
              .diskCacheStrategy(DiskCacheStrategy.ALL)
              .error(imageLoadFaild);

      if (mImageScaletype != null) {
        switch (mImageScaletype) {
          case CenterCrop://截中
            imageIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            break;
          case CenterInside://完全显示
            imageIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            break;
          default:
            break;
        }
      }

      // Each item's toString() is the Glide source, so the list can hold any objects whose string
      // form Glide can load.
      Glide.with(cox).load(list.get(position).toString()).apply(options).into(imageIv);
    }

    @Override
    public void onClick(View v) {
      if (v.getId() == R.id.image_iv) { //大图展示
        // LookPicActivity gets the whole list plus the tapped index.
        LookPicActivity.launchList(cox,position,list);
      } else if (v.getId() == R.id.delete_iv) { //删除图片
        // Reached only when deleteListener is set, because the delete icon gets this click
        // listener only when canDelete is true; the adapter removes nothing itself, so the
        // listener must change the list and notify.
        deleteListener.deleted(position);
      }
    }
  }

  class AddViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener{

    ViewGroup addLayout;
    ImageView addImageIv;
    TextView addLimitTv;
    TextView hintTv;

    public AddViewHolder(View itemView) {
      super(itemView);

      addLayout = itemView.findViewById(R.id.add_layout);
      addImageIv = itemView.findViewById(R.id.add_iv);
      addLimitTv = itemView.findViewById(R.id.add_limit_tv);
      hintTv = itemView.findViewById(R.id.hintTv);
    }

    /**
     * The hint and the add image are reset on each bind, since a recycled holder may still show a
     * previous state.
     */
    public void bind(int position) {

      itemView.setOnClickListener(this);
      if(must){
        Drawable mustDrawable = ContextCompat.getDrawable(cox,R.drawable.ic_xinghao);

        // Bounds are required because setCompoundDrawables draws using the drawable's bounds
        // rather than its intrinsic size.
        mustDrawable.setBounds(0, 0, mustDrawable.getMinimumWidth(), mustDrawable.getMinimumHeight());

        hintTv.setCompoundDrawables(mustDrawable, null,null, null);
      }else {
        hintTv.setCompoundDrawables(null, null,null, null);
      }
      // A custom add image replaces the built-in layout and loads with the same placeholder and
      // error drawables as the pictures.
      if (resAddImage != -1) { //用户自定义额添加图片
        addLayout.setVisibility(View.GONE);
        addImageIv.setVisibility(View.VISIBLE);
        Glide.with(cox).load(resAddImage).apply(new RequestOptions().placeholder(imageLoading).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).error(imageLoadFaild)).into(addImageIv);
      } else {
        addLayout.setVisibility(View.VISIBLE);
        addImageIv.setVisibility(View.GONE);
        // For example, a limit of 9 shows "(最多9张)".
        addLimitTv.setText("(最多"+limit+"张)");
      }
    }

    @Override
    public void onClick(View v) {
      // A set limit that equals the count minus one shows a toast and skips addPic.
      if(limit != -1 && limit == getItemCount() - 1){
        DialogHelper.toast("最多只能添加"+limit+"图片", cox);
        return;
      }
      // TYPE_ADD, and with it this holder, is only chosen while addListener is set.
      addListener.addPic();
    }
  }

  /**
   * 添加操作的监听器
   */
  public interface AddListener {
    /**
     * Called when the add cell is tapped; adding the picture to the list is left to the listener.
     */
    void addPic();
  }

  /**
   * 删除操作的监听器
   */
  public interface DeleteListener {
    /**
     * Receives the index in the list of the picture whose delete icon was tapped.
     */
    void deleted(int position);
  }
}
