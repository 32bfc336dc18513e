/*
 * Shows one life-circle post, chosen by the "id" intent extra, together with its comments, and
 * lets the user praise the post, praise a comment or send a new comment. refresh loads the post
 * into mInfo and the header views. When the post reports comments, getCommentList then fills the
 * shared comments list that CommentAdapter renders. The comment box sits at the bottom, and its
 * top edge, commentY, is measured again after each keyboard change. dispatchTouchEvent uses
 * commentY to close the box when the user touches above it. Praise and comment actions change
 * mInfo and the counters in place rather than reloading the post.
 */
package com.ralvaro.lifecircle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.solritec.Itemdecoration.UniversalItemDecoration;
import com.solritec.adapter.PicAdapter;
import com.solritec.base.pullrefresh.PullToRefreshBaseActivity;
import com.solritec.baselib.network.httpbean.TResponse;
import com.solritec.utils.ActivityUtils;
import com.solritec.utils.DensityUtils;
import com.solritec.utils.SoftHideKeyBoardUtil;
import com.solritec.utils.SoftKeyBoardListener;
import com.solritec.utils.StatusBarUtil;
import com.solritec.views.CommonButton;
import com.solritec.views.CommonEmptyView;
import com.ralvaro.R;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.lifecircle.bean.Comment;
import com.ralvaro.lifecircle.bean.LifeCircleDetail;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class LifeCircleDetailActivity extends PullToRefreshBaseActivity<Object> {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.faceIv)
    ImageView faceIv;
    @BindView(R.id.userNameTv)
    TextView userNameTv;
    @BindView(R.id.desTv)
    TextView desTv;
    @BindView(R.id.imageRv)
    RecyclerView imageRv;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.praiseTv)
    TextView praiseTv;
    @BindView(R.id.commentTv)
    TextView commentTv;
    @BindView(R.id.commentRv)
    RecyclerView commentRv;
    @BindView(R.id.empty)
    CommonEmptyView empty;
    @BindView(R.id.content_root)
    FrameLayout contentRoot;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.commentLayout)
    LinearLayout commentLayout;
    @BindView(R.id.commentEt)
    EditText commentEt;
    @BindView(R.id.sendCommentBtn)
    CommonButton sendCommentBtn;
    /**
     * The post id read from the launch intent. The detail, comment-list and post-praise requests
     * all use it.
     */
    String id;
    PicAdapter picAdapter;
    /**
     * Backing list for CommentAdapter. It is cleared and refilled in place, never replaced, so the
     * adapter always reads the current contents.
     */
    ArrayList<Comment> comments = new ArrayList<>();
    CommentAdapter mCommentAdapter;
    /**
     * The post from the most recent successful refresh. The click handlers and the comment box
     * read and change it, so they rely on a load having already completed.
     */
    LifeCircleDetail mInfo;

    public static void launch(Context context, String id) {
        Intent intent = new Intent(context, LifeCircleDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void setStatusBar() {
        StatusBarUtil.transparencyBar(this, false);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_lifecircle_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        mCommentAdapter = new CommentAdapter();
        commentRv.setLayoutManager(new LinearLayoutManager(this));
        commentRv.setAdapter(mCommentAdapter);
        // Every comment except the last gets a light-gray bottom divider 1 unit high. With 4
        // comments, positions 0 to 2 get one and position 3 gets none.
        commentRv.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                UniversalItemDecoration.ColorDecoration decoration = new UniversalItemDecoration.ColorDecoration();
                if (position != mCommentAdapter.getItemCount() - 1) {
                    decoration.bottom = 1;
                    decoration.decorationColor = Color.LTGRAY;
                }
                return decoration;
            }
        });
        SoftHideKeyBoardUtil.assistActivity(this);
        // 监听键盘状态--赋值出评论框的 y 坐标
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                calculateCommentY();
            }

            @Override
            public void keyBoardHide(int height) {
                calculateCommentY();
            }
        });
    }

    @Override
    protected void refresh() {
        // The header is filled in one pass, and onLoadSuccess(null) runs only after that. The
        // comment list is fetched by a separate request afterwards, so it can arrive later than
        // the header.
        sendRequest(AppSerFactory.getInstance().appService().lieftCircleDetails(id), response -> {
            mInfo = response.data;
            Glide.with(LifeCircleDetailActivity.this).load(mInfo.getHeadUrl()).error(R.drawable.face_default)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(faceIv);
            userNameTv.setText(mInfo.getNickName());
            if (TextUtils.isEmpty(mInfo.getContent())) {
                desTv.setVisibility(View.GONE);
            } else {
                desTv.setVisibility(View.VISIBLE);
                desTv.setText(mInfo.getContent());
            }
            // A null or empty picture list hides the image grid entirely.
            if (mInfo.getPicList() != null && mInfo.getPicList().size() > 0) {
                imageRv.setVisibility(View.VISIBLE);
                // The picture adapter is created on the first load that has pictures. After that
                // it only receives new data, so repeated refreshes reuse the same adapter and its
                // RecyclerView setup.
                if (picAdapter == null) {
                    picAdapter = new PicAdapter(this, mInfo.getPicList());
                    picAdapter.setRecycleView(imageRv, 3);
                } else {
                    picAdapter.setData(mInfo.getPicList());
                }
            } else {
                imageRv.setVisibility(View.GONE);
            }
            timeTv.setText(mInfo.getCreateTime());
            praiseTv.setText("" + mInfo.getPraiseCount());
            // Selection follows whether the post has any praise at all, not the isPraise flag. A
            // count of 0 shows as unselected.
            praiseTv.setSelected(mInfo.getPraiseCount() > 0);
            commentTv.setText("" + mInfo.getCommentCount());
            onLoadSuccess(null);
            // With a count of zero no comment request is sent, and the comments list is left as it
            // was.
            if (mInfo.getCommentCount() > 0) {
                getCommentList();
            }
        }, e -> {
            onLoadFailed(e);
        });
    }

    private void getCommentList() {
        // The whole list is fetched in one request with the fixed arguments 1 and 1000. Nothing in
        // this screen asks for more afterwards.
        sendRequest(AppSerFactory.getInstance().appService().commentList(id, 1, 1000), (TResponse<ArrayList<Comment>> response) -> {
            // The list is cleared even when the response is null or empty, so a reload never
            // duplicates comments and an empty result shows no rows.
            comments.clear();
            ArrayList<Comment> loadedComments = response.data;
            if (loadedComments != null && loadedComments.size() > 0) {
                comments.addAll(loadedComments);
            }
            mCommentAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Screen y of the comment box's top edge. It stays 0 until the runnable posted by
     * calculateCommentY first runs, and while it is 0 no touch counts as above the box.
     */
    float commentY = 0;

    @OnClick({R.id.back, R.id.commentTv, R.id.praiseTv})
    public void onViewClicked(View view) {
        // The id switch is needed because back, praise and comment clicks all arrive at this one
        // method.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.praiseTv:
                showProgress("");
                sendRequest(AppSerFactory.getInstance().appService().lieftCirclePraise(id), response -> {
                    dismissProgress();
                    // On success the praise toggles locally instead of reloading the post, as in the list.
                    mInfo.setPraiseCount(mInfo.getPraiseCount() + (mInfo.isIsPraise() ? -1 : 1));
                    // The count was adjusted using the old flag, which is why the flag flips only
                    // afterwards. For example, count 3 with isPraise false becomes 4 and true, and
                    // a second tap brings it back to 3 and false.
                    mInfo.setIsPraise(!mInfo.isIsPraise());
                    praiseTv.setText("" + mInfo.getPraiseCount());
                    praiseTv.setSelected(mInfo.getPraiseCount() > 0);
                });
                break;
            case R.id.commentTv:
                showCommentLayout();
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        // While the box is visible, a touch above its top edge closes it and is consumed, so the
        // tap does not also reach the view underneath. Touches on or below the box, or any touch
        // while it is hidden, are dispatched normally.
        if (y < commentY) {
            if (commentLayout.getVisibility() == View.VISIBLE) {
                hideCommentLayout();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void showCommentLayout() {
        commentLayout.setVisibility(View.VISIBLE);
        commentEt.setHint("回复：" + mInfo.getNickName());
        // The listener is replaced every time the box is shown, so only one send handler is
        // attached to the button at any moment.
        sendCommentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input made only of whitespace sends nothing, but the text that is posted is the
                // untrimmed original.
                if (!TextUtils.isEmpty(commentEt.getText().toString().trim())) {
                    showProgress("");
                    sendRequest(AppSerFactory.getInstance().appService().commentDynamic(commentEt.getText().toString(), mInfo.getId()), response -> {
                        dismissProgress();
                        hideCommentLayout();
                        commentEt.setText("");
                        mInfo.setCommentCount(mInfo.getCommentCount() + 1);
                        commentTv.setText("" + mInfo.getCommentCount());
                        // The list is reloaded whatever the previous count was, so the first
                        // comment on a post with none also shows up.
                        getCommentList();
                    });
                }
            }
        });
        calculateCommentY();
    }

    private void calculateCommentY() {
        // Posting the measurement waits until the layout reflects the new visibility or keyboard
        // position. Reading the location immediately would give the earlier position.
        commentLayout.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                commentLayout.getLocationOnScreen(location);
                commentY = location[1];
                // When the reported top is 0, the fallback is the screen height minus
                // DensityUtils.dip2px of 50. If those return 1920 and 150, commentY becomes 1770.
                if (commentY == 0) {
                    commentY = DensityUtils.getScreenHeight(LifeCircleDetailActivity.this)
                            - DensityUtils.dip2px(LifeCircleDetailActivity.this, 50);
                }
            }
        });
    }

    private void hideCommentLayout() {
        // The keyboard is hidden before the box goes away, and the keyboard-hide callback then
        // measures commentY again.
        ActivityUtils.hideKeyBoard(LifeCircleDetailActivity.this);
        commentLayout.setVisibility(View.GONE);
    }

    class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.VH> {

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new VH(LayoutInflater.from(LifeCircleDetailActivity.this).inflate(R.layout.item_lifecircle_comment, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CommentAdapter.VH vh, int i) {
            vh.bind(i);
        }

        @Override
        public int getItemCount() {
            return comments != null ? comments.size() : 0;
        }

        class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView userFaceIv;
            TextView nicknameTv;
            TextView timeTv;
            TextView contentTv;
            TextView praiseTv;
            Comment item;

            public VH(@NonNull View itemView) {
                super(itemView);
                userFaceIv = itemView.findViewById(R.id.userFaceIv);
                nicknameTv = itemView.findViewById(R.id.nicknameTv);
                timeTv = itemView.findViewById(R.id.timeTv);
                contentTv = itemView.findViewById(R.id.commentContentTv);
                praiseTv = itemView.findViewById(R.id.praiseTv);
            }

            /**
             * Each bind reads the comment at that position from the shared list and overwrites
             * item, so a recycled holder always acts on the comment it currently shows.
             */
            public void bind(int position) {
                item = comments.get(position);
                Glide.with(LifeCircleDetailActivity.this).load(item.getHeadUrl()).error(R.drawable.face_default)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(userFaceIv);
                nicknameTv.setText(item.getNickName());
                timeTv.setText(item.getTimeStr());
                contentTv.setText(item.getContent());
                praiseTv.setText("" + item.getPraiseCount());
                if (item.getPraiseCount() > 0) {
                    praiseTv.setSelected(true);
                } else {
                    praiseTv.setSelected(false);
                }
                praiseTv.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Each successful request adds one to the local count and redraws only this row,
                // at the holder's current adapter position.
                sendRequest(AppSerFactory.getInstance().appService().praiseComment(item.getId()), response -> {
                    item.setPraiseCount(item.getPraiseCount() + 1);
                    notifyItemChanged(getAdapterPosition());
                });
            }
        }
    }
}
