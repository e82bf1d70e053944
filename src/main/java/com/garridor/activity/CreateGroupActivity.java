/*
 * Screen for creating a group. onCreate binds the views, sends a hot-tag request, a request asking
 * whether a group may be created, and a request for the count of groups already created, all
 * through GroupManager. Tapping the head image opens an ImagePicker, and the picked path is
 * uploaded with uploadImage. Confirm runs checkvalue, which fills the shared createData from the
 * form, and then sends the create request. Every request except the hot-tag one reports back to
 * onGetDataCb; hot tags report to groupCb, and a tapped tag is passed to onTagClick.
 */
package com.garridor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garridor.activity.R;
import com.garridor.app.XKApplication;
import com.garridor.dto.GroupInfoDto;
import com.garridor.manager.GroupManager;
import com.garridor.manager.GroupManager.GroupCallback;
import com.garridor.manager.GroupManager.GroupOptReq;
import com.garridor.manager.GroupManager.GroupOptReq.GroupCreateDto;
import com.garridor.util.EditTextUtil;
import com.garridor.util.EventReporter;
import com.garridor.util.CommonUtils;
import com.garridor.util.ImagePicker;
import com.garridor.util.ImagePicker.PathCallback;
import com.garridor.util.LogUtil;
import com.garridor.view.TagGroup.TagBaseAdapter;
import com.garridor.view.TagGroup.TagCloudLayout;

public class CreateGroupActivity extends BaseFragmentActivity {

    private static final String TAG = "CreateGroupActivity";
    Button backBtn,rightBtn;
    ImageView headIv;
    TextView noticeTv;
    TextView headNoticeTv;
    EditText gNameEt,tag1Et,tag2Et,tag3Et;
    RadioButton group_private_rb,group_public_rb;
    RadioGroup groupTRg;
    ImagePicker selector;

    private static final int TAG_STR_MAX = 8;//标签最多8个字符 4个汉字
    private static final int TAG_STR_MIN = 4;//标签最少4个字符 2个汉字
    private static final int NAME_STR_MAX = 20;//昵称最多20个字符 10个汉字
    private static final int MAX_CREATE_GROUP_CNT = 3;

    TagBaseAdapter mAdapter;
    TagCloudLayout mTagContainer;
    private static final String changeTag = "换一批";

    /**
     * One listener instance serves the back button, the confirm button and the head image, so it
     * has to tell the three views apart itself.
     */
    View.OnClickListener onclickL = new CreateGroupClickListener(this);

    /**
     * Request body shared across the screen: logoUrl must be non-empty before checkvalue passes,
     * and checkvalue writes groupName, tags and groupType into it.
     */
    GroupCreateDto createData = new GroupCreateDto();
    PathCallback picSelectL = new LogoUploadListener(this);
    String tmpLogoPath = "";

    /**
     * Single callback that receives the create, create-check, created-count and image-upload
     * results.
     */
    GroupCallback onGetDataCb = new CreateGroupResultListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(TAG,"onCreate...start");
        setContentView(R.layout.activity_create_group);

        // initView runs first so every view field is bound before the requests below are sent;
        // initView has already started the hot-tag request through initTags.
        initView();
        checkCreateCnt();
        initData();

        LogUtil.info(TAG,"onCreate...end");
    }

    public static void start(Context context){
        Intent intent = new Intent();
        intent.setClass(context, CreateGroupActivity.class);
        context.startActivity(intent);
    }

    /**
     * Only hj goes into the text; for hj = 2 the result is "你当前已创建2个圈子".
     */
    final String getNoticeStr(int vt, int hj){
        String ret = "你当前已创建";
        int cnt = hj;

        ret += cnt+"个圈子";
        return ret;
    }

    private void initView(){
        LogUtil.info(TAG,"initView...start");
        backBtn = (Button)findViewById(R.id.back_btn);
        rightBtn = (Button)findViewById(R.id.conform_btn);
        headIv = (ImageView)findViewById(R.id.head_iv);
        headNoticeTv = (TextView)findViewById(R.id.head_tv);
        headNoticeTv.setClickable(false);

        gNameEt = (EditText)findViewById(R.id.name_et);
        EditTextUtil.limitInput(gNameEt,NAME_STR_MAX,true);//定义为中文10个字符
        group_private_rb = (RadioButton)findViewById(R.id.right_private_rb);
        group_public_rb = (RadioButton)findViewById(R.id.right_public_rb);
        groupTRg = (RadioGroup)findViewById(R.id.g_type_rg);
        // The tag click handler reads tag1Et to tag3Et, which are bound right below, so a click
        // arriving before those lines would find them unset.
        initTags();
        tag1Et = (EditText)findViewById(R.id.tag_1_et);
        tag2Et = (EditText)findViewById(R.id.tag_2_et);
        tag3Et = (EditText)findViewById(R.id.tag_3_et);
        EditTextUtil.limitInput(tag1Et,TAG_STR_MAX,true);//定义为中文4个字符
        EditTextUtil.limitInput(tag2Et,TAG_STR_MAX,true);//定义为中文4个字符
        EditTextUtil.limitInput(tag3Et,TAG_STR_MAX,true);//定义为中文4个字符

        noticeTv = (TextView)findViewById(R.id.notice_tv);

        backBtn.setOnClickListener(onclickL);
        rightBtn.setOnClickListener(onclickL);
        headIv.setOnClickListener(onclickL);

        LogUtil.info(TAG, "initView...end");
    }

    private void initTags(){
        mTagContainer = (TagCloudLayout)findViewById(R.id.tag_container);
        mTagContainer.setItemClickListener(new TagItemClickListener(this));
        getHotTags();
    }

    /**
     * Puts the tag into the first empty slot in the order tag1, tag2, tag3. Duplicates are checked
     * against the raw text, so whitespace counts. For example, with tag1 set to "旅行" and the other
     * two empty, "美食" goes into tag2. When all three slots are full and the tag is new, nothing
     * happens and no message is shown.
     */
    final void onTagClick(String tag){
        if (tag!=null&&tag.length()!=0) {
            String tag1 = tag1Et.getText().toString();
            String tag2 = tag2Et.getText().toString();
            String tag3 = tag3Et.getText().toString();
            if (tag.equals(tag1)||tag.equals(tag2)||tag.equals(tag3)) {
                XKApplication.toastMsg("标签重复~");
            } else if (tag1==null||tag1.length()==0) {
                tag1Et.setText(tag);
            } else if (tag2==null||tag2.length()==0) {
                tag2Et.setText(tag);
            } else if (tag3==null||tag3.length()==0) {
                tag3Et.setText(tag);
            }
        }
    }

    /**
     * The same api type is used as the create-check request; createType 0 here versus 1 there is
     * what separates the two. The confirm button is disabled only after a successful send, which
     * keeps a second tap from sending a second create request.
     */
    final void onClickComfirm(){
        LogUtil.info(TAG,"onClickComfirm...start");
        if (checkvalue()) {//检查数据是否合理
            GroupOptReq req = new GroupOptReq();
            req.setOptType(4001);//api类型
            createData.createType = 0;//命令类型
            req.setCreateData(createData);
            req.setCallback(onGetDataCb);
            GroupManager.getInstance().sendRequest(req);//发送建群请求

            rightBtn.setEnabled(false);
            rightBtn.setClickable(false);
        }
    }

    //检查数据是否合理
    private boolean checkvalue() {
        // Checks run in a fixed order, and the first failure shows a toast and returns false.
        // groupName is written before the tags are checked, so a later failure still leaves the
        // new name in createData.
        boolean ret = false;

        // 检查头像是否存在
        if(createData.logoUrl==null||createData.logoUrl.equals("")) {
            XKApplication.toastMsg("请上传圈子头像");
            return ret;
        }
        // 检查圈子名字是否正确
        String name = CommonUtils.removeWhitespace(gNameEt.getText().toString());
        // Length is measured with EditTextUtil.getCharLength after whitespace removal. The range
        // 4..NAME_STR_MAX matches the "2-10个字" message, given the two-units-per-Chinese-character
        // counting in the constants' comments.
        int len = EditTextUtil.getCharLength(name);
        if (len==0) {
            XKApplication.toastMsg("昵称不能为空哦");
            return ret;
        }else if (len<4||len>NAME_STR_MAX){
            XKApplication.toastMsg("请正确填写昵称,昵称长度为2-10个字");
            return ret;
        }

        if (CommonUtils.isDigits(name)) {
            XKApplication.toastMsg("昵称不能为数字");
            return ret;
        }

        createData.groupName = name;
        // 获得3个标签的值
        String tag1 = CommonUtils.removeWhitespace(tag1Et.getText().toString());
        String tag2 = CommonUtils.removeWhitespace(tag2Et.getText().toString());
        String tag3 = CommonUtils.removeWhitespace(tag3Et.getText().toString());
        // Reset on every call so that repeated confirms don't append to tags from an earlier
        // attempt.
        createData.tags = "";

        // Empty slots are skipped and the non-empty ones are joined with commas. For example, tag1
        // "旅行", tag2 "" and tag3 "美食" give tags = "旅行,美食".
        if (!tag1.equals("")) {
            if (!checkTag(tag1)) {
                XKApplication.toastMsg("请正确填写标签哦");
                return ret;
            }else {
                createData.tags = tag1;
            }
        }

        if (!tag2.equals("")) {
            if (!checkTag(tag2)) {
                XKApplication.toastMsg("请正确填写标签哦");
                return ret;
            }else {
                if (createData.tags.length()==0) {
                    createData.tags = tag2;
                }else {
                    createData.tags += ","+tag2;
                }
            }
        }
        if (!tag3.equals("")) {
            if (!checkTag(tag3)) {
                XKApplication.toastMsg("请正确填写标签哦");
                return ret;
            }else {
                if (createData.tags.length()==0) {
                    createData.tags = tag3;
                }else {
                    createData.tags += ","+tag3;
                }
            }
        }

        if (createData.tags.equals("")) {
            XKApplication.toastMsg("至少填写一个标签哦");
            return ret;
        }

        // Any selection other than the private button, including no selection, yields "open".
        if(groupTRg.getCheckedRadioButtonId() == R.id.right_private_rb) {
            createData.groupType = "close";
            EventReporter.reportEvent(getApplication(),"group_create_private");
        }else {
            EventReporter.reportEvent(getApplication(),"group_create_pubilc");
            createData.groupType = "open";
        }
        ret = true;
        return ret;
    }

    /**
     * A tag passes only if its length is within TAG_STR_MIN..TAG_STR_MAX and it has no ASCII
     * comma, because commas separate the tags in createData.tags. For example, a length of 2 fails
     * and a length of 6 passes.
     */
    private boolean checkTag(String tag){
        boolean ret = false;
        int len = EditTextUtil.getCharLength(tag);
        if (len<TAG_STR_MIN||len>TAG_STR_MAX
                ||tag.contains(",")/*标签中不允许出现英文逗号*/) {
        }else {
            ret = true;
        }
        return ret;
    }

    /**
     * Uses the same reqType/resType pair as getCreatedGCnt; the upload result comes back through
     * onGetDataCb.
     */
    final void uploadImage(String path){
        GroupOptReq req = new GroupOptReq();
        req.reqType = 116001;
        req.resType = 216001;
        req.setOptType(4002);//api类型
        req.setImagePath(path);
        req.setCallback(onGetDataCb);
        GroupManager.getInstance().sendRequest(req);//上传照片
    }

    /**
     * A new picker is created on each tap, which replaces the one onActivityResult forwards to;
     * picked and cropped paths are delivered to picSelectL.
     */
    final void onHeadClick() {
        selector = new ImagePicker(this, picSelectL, null);
        selector.setCropSize(200);
        selector.showSelectMenu();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (selector!=null) {
            selector.handleActivityResult(requestCode, resultCode, data);
        }
    }

    private void initData() {
        getCreatedGCnt();
    }

    /**
     * Same api type as the real create request, but with createType 1 in a fresh GroupCreateDto,
     * so the screen's createData is left untouched.
     */
    private void checkCreateCnt() {
        //检查能否创建圈子
        GroupOptReq req = new GroupOptReq();
        req.setCallback(onGetDataCb);
        req.setOptType(4001);//api类型
        GroupCreateDto dto = new GroupCreateDto();
        dto.createType = 1;//命令类型
        req.setCreateData(dto);
        GroupManager.getInstance().sendRequest(req);//查询是否能创建圈子
    }

    private void getCreatedGCnt() {
        //获得已创建圈子数目
        GroupOptReq req = new GroupOptReq();
        req.reqType = 116001;
        req.resType = 216001;
        req.setCallback(onGetDataCb);
        req.setOptType(1003);//api类型
        GroupManager.getInstance().sendRequest(req);
    }

    final void getHotTags() {
        //获得热门标签
        GroupOptReq req = new GroupOptReq();
        req.setOptType(2006);//api类型
        req.setCallback(groupCb);
        // A new random index in 0..9999 is drawn on each call; for example, Math.random()
        // returning 0.4321 gives 4321.
        req.setGroupHotTagIndex((int)(Math.random()*10000));
        req.setListType(0);
        GroupManager.getInstance().sendRequest(req);
    }


    /**
     * Field initializers run before onCreate, so groupCb is already set when initView reaches
     * getHotTags, even though it is declared below that method.
     */
    GroupCallback groupCb = new HotTagsResultListener(this);


    GroupInfoDto gInfo;

}
