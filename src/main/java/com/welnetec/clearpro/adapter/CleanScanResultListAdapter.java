/*
 * Binds a three-level list of cleaning scan results to RecyclerView rows: header rows (type 0),
 * first-level group rows (type 1) and child rows (type 2), each with its own layout. The base
 * adapter calls convert for every visible row, and convert hands the item to bindEntity.
 * bindEntity fills in names, formatted sizes, checkbox state and icons, and registers clickable
 * view ids so the owning screen can handle selection and expansion. For headers it also rotates
 * the expand arrow, either directly or through the header's own animators, depending on the
 * header's animStatus flag. After binding, each row slides in unless disableEntryAnimation is set.
 */
package com.welnetec.clearpro.adapter;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.longbo.wsclean.R;
import com.longbo.wsclean.StringDecoder;
import com.welnetec.clearpro.entity.GarbageHeaderInfo;
import com.welnetec.clearpro.entity.GarbageType;
import com.welnetec.clearpro.entity.OnelevelGarbageInfo;
import com.welnetec.clearpro.entity.SecondlevelGarbageInfo;
import com.welnetec.clearpro.util.AppUtils;
import com.welnetec.clearpro.util.FileUtils3;
import com.welnetec.clearpro.util.AppIconLoader;

import java.util.List;

/**
 *
 *
 *     根据不同的参数类型，展示垃圾清理的扫描结果
 *
 */

public class CleanScanResultListAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Checked at the end of every bind; when true, rows are bound without the slide-in animation.
     */
    public boolean disableEntryAnimation = false;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item in the data list must implement MultiItemEntity, otherwise this cast throws
        // ClassCastException.
        bindEntity(helper,(MultiItemEntity) item);
    }

    public CleanScanResultListAdapter(List data) {
        super(data);
        // These type numbers must match the values the entities return from getItemType, because
        // bindEntity branches on the same 0, 1 and 2.
        addItemType(0,R.layout.item_list_apptrash_header);
        addItemType(1,R.layout.item_list_apptrash);
        addItemType(2,R.layout.item_list_apptrash_child);

    }


    /**
     * Each branch checks both the item type and the concrete class; if they disagree, the row's
     * views are left unfilled, but the entry animation below still runs.
     */
    protected void bindEntity(final BaseViewHolder helper, MultiItemEntity multiItemEntity) {
        if(multiItemEntity.getItemType()==0) {
            if(multiItemEntity instanceof  GarbageHeaderInfo) {

                final GarbageHeaderInfo garbageHeaderInfo = (GarbageHeaderInfo) multiItemEntity;
                final ImageView iv_wx_pic_expand = (ImageView)helper.getView(R.id.iv_wx_pic_expand);
                TextView tv_header_name = (TextView) helper.getView(R.id.tv_header_name);


                // The header title is the garbage type's toString value.
                tv_header_name.setText(garbageHeaderInfo.getGarbagetype().toString());
                helper.setText(R.id.tv_trash_header_size, AppUtils.formatSize(garbageHeaderInfo.getTotalSize(),false));

                CheckBox cb_app_header_check = (CheckBox) helper.getView(R.id.cb_app_header_check);
                // The listener is removed before setChecked, so that setting the state from the
                // model cannot fire a listener left on this recycled view.
                cb_app_header_check.setOnCheckedChangeListener(null);
                cb_app_header_check.setChecked(garbageHeaderInfo.isAllchecked());

                // Both ids are reported through the base adapter's item-child click callback,
                // where the owner tells them apart by view id.
                helper.addOnClickListener(R.id.rlt_checkbxoarea);
                helper.addOnClickListener(R.id.rlt_item);

                // Status 0 means no pending animation: the arrow is snapped to -180 when collapsed
                // and to 0 when expanded; the rotation checks skip calls when it is already there.
                if(garbageHeaderInfo.getAnimStatus()==0) {
                    if(!garbageHeaderInfo.isExpanded()) {//是否折叠状态
                        //箭头朝上
                        if(iv_wx_pic_expand.getRotation()!=-180) {
                            iv_wx_pic_expand.setRotation(-180);
                        }
                    } else {
                        //箭头朝下
                        if(iv_wx_pic_expand.getRotation()!=0) {
                            iv_wx_pic_expand.setRotation(0);
                        }

                    }
                } else if(garbageHeaderInfo.getAnimStatus()==1) {
                    //做上箭头动画
                    if(garbageHeaderInfo.getDownAnimator()!=null&&garbageHeaderInfo.getDownAnimator().isRunning())
                        garbageHeaderInfo.getDownAnimator().cancel();

                    // Status 1 requires the header to supply a non-null up animator; the running
                    // down animator is cancelled first so two animators do not drive the same
                    // rotation.
                    ValueAnimator animator = garbageHeaderInfo.getUpAnimator();
                     animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            iv_wx_pic_expand.setRotation((Float) animation.getAnimatedValue());
                        }
                    });
                    animator.start();
                    // Resetting to 0 keeps a later rebind, for example while scrolling, from
                    // replaying the animation; the status-0 branch then holds the arrow still.
                    garbageHeaderInfo.setAnimStatus(0);
                } else if(garbageHeaderInfo.getAnimStatus()==2){
                   //做下箭头动画
                    if(garbageHeaderInfo.getUpAnimator()!=null&&garbageHeaderInfo.getUpAnimator().isRunning())
                        garbageHeaderInfo.getUpAnimator().cancel();
                    // Mirror of the status-1 case: a running up animator is stopped, then the
                    // header's down animator drives the arrow rotation.
                    ValueAnimator downAnimator = garbageHeaderInfo.getDownAnimator();
                    downAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            iv_wx_pic_expand.setRotation((Float) animation.getAnimatedValue());
                        }
                    });
                    downAnimator.start();
                    garbageHeaderInfo.setAnimStatus(0);

                }


            }
        } else if(multiItemEntity.getItemType()==1) {
            if(multiItemEntity instanceof OnelevelGarbageInfo) {
                OnelevelGarbageInfo oneLevelGarbageInfo = (OnelevelGarbageInfo) multiItemEntity;
                helper.setText(R.id.tv_appname, oneLevelGarbageInfo.getAppGarbageName());
                helper.setText(R.id.tv_trash_size, AppUtils.formatSize(oneLevelGarbageInfo.getTotalSize(),false));
                CheckBox cb_app_check = (CheckBox) helper.getView(R.id.cb_app_check);
                cb_app_check.setOnCheckedChangeListener(null);
                cb_app_check.setChecked(oneLevelGarbageInfo.isAllchecked());
                helper.addOnClickListener(R.id.rlt_checkbxoarea);

                ImageView iv_trash_appicon = (ImageView)helper.getView(R.id.iv_trash_appicon);
                TextView tv_desc = (TextView) helper.getView(R.id.tv_desc);
                // For APK entries the icon comes from AppIconLoader, keyed either by the package
                // name or by the garbage catalog value.
                if(oneLevelGarbageInfo.getGarbagetype() == GarbageType.TYPE_APK) {
                    //得到apk文件的图标
                    if(oneLevelGarbageInfo.getGarbagetype()==GarbageType.TYPE_APK_INSTALLED) {

                        AppIconLoader.getInstance().loadIcon(oneLevelGarbageInfo.getAppPackageName(),iv_trash_appicon);
                    } else {
                        AppIconLoader.getInstance().loadIcon(oneLevelGarbageInfo.getGarbageCatalog(),iv_trash_appicon);
                    }
                    // The description is built as a decoded prefix, the installed or uninstalled
                    // label, a decoded separator, and then the version name when it is not null.
                    StringBuffer stringBuffer = new StringBuffer(StringDecoder.decode("KA=="));
                   if(oneLevelGarbageInfo.isApkInstalled()) {
                       stringBuffer.append(mContext.getString(R.string.clean_big_pkg_pkg_installed));
                   } else {
                       stringBuffer.append(mContext.getString(R.string.clean_big_pkg_pkg_uninstalled));
                   }
                   stringBuffer.append(StringDecoder.decode("LlU="));
                   if(oneLevelGarbageInfo.getVerionName()!=null) {
                       stringBuffer.append(oneLevelGarbageInfo.getVerionName());
                   }
                   tv_desc.setText(stringBuffer);
                   // Visibility is set explicitly in both branches, so a recycled row cannot show
                   // stale APK text or a hidden description.
                   tv_desc.setVisibility(View.VISIBLE);
                } else {

                    // Non-APK groups get their icon through AppUtils.setAppIcon, with
                    // clean_big_unusedpackage passed as the fallback drawable.
                    AppUtils.setAppIcon(oneLevelGarbageInfo.getGarbageCatalog(),oneLevelGarbageInfo.getAppPackageName(),iv_trash_appicon,R.drawable.clean_big_unusedpackage);
                    tv_desc.setVisibility(View.GONE);
                }

                helper.addOnClickListener(R.id.rippview);


            }

        } else if(multiItemEntity.getItemType()==2) {
            if(multiItemEntity instanceof SecondlevelGarbageInfo) {
                SecondlevelGarbageInfo secondlevelGarbageInfo = (SecondlevelGarbageInfo) multiItemEntity;

                helper.setText(R.id.tv_garbname,secondlevelGarbageInfo.getGarbageName());
                helper.setText(R.id.tv_garb_size,AppUtils.formatSize(secondlevelGarbageInfo.getGarbageSize(),false));
                ImageView iv_garbageicon = (ImageView)helper.getView(R.id.iv_garbageicon);

                //用户文件，apk文件
                if(TextUtils.isEmpty(secondlevelGarbageInfo.getPackageName())) {
                    iv_garbageicon.setImageResource(R.drawable.cleanapp_icon_delete);
                } else {
                    // getApkIcon can return null, and in that case the generic delete icon is used
                    // as the fallback.
                    Drawable apkIcon = FileUtils3.getApkIcon(mContext,secondlevelGarbageInfo.getPackageName());
                    if(apkIcon==null)
                        iv_garbageicon.setImageResource(R.drawable.cleanapp_icon_delete);
                    else
                     iv_garbageicon.setImageDrawable(apkIcon);
                }


                helper.addOnClickListener(R.id.item_child);
            }
        }


        if (!disableEntryAnimation) {
            // indexOf scans mData using equals and returns -1 when the item is missing, which
            // gives a 150 ms duration.
            int position = mData.indexOf(multiItemEntity);
            Animation slide_in_from_bottom = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_from_left);
            // The duration grows with position, so lower rows arrive later: position 0 takes 200
            // ms and position 4 takes 4*50+200 = 400 ms.
            slide_in_from_bottom.setDuration(position * 50 + 200);
            helper.itemView.startAnimation(slide_in_from_bottom);
        }
    }



}
