/*
 * Static helpers that open the app's screens or show a toast. Most methods build an explicit
 * Intent for one target Activity, attach arguments as extras under fixed string keys, and start it
 * from the caller's Context. The keys are a contract with the receiving activities, which must
 * read the same names. Methods that take an Activity use startActivityForResult, so the caller's
 * onActivityResult gets the outcome under the given request code. startLoginService starts a
 * Service instead of a screen.
 */
package com.calnetra.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.calnetra.activity.AboutActivity;
import com.calnetra.activity.BindingMobilePhoneActivity;
import com.calnetra.activity.BrowserActivity;
import com.calnetra.activity.CategoryJokeActivity;
import com.calnetra.activity.CategoryListActivity;
import com.calnetra.activity.ChangePasswordActivity;
import com.calnetra.activity.ClauseActivity;
import com.calnetra.activity.FeedbackActivity;
import com.calnetra.activity.ForgotPasswordActivity;
import com.calnetra.activity.HelpActivity;
import com.calnetra.activity.HomeActivity;
import com.calnetra.activity.ImageBrowsingActivity;
import com.calnetra.activity.IntegralDetailsActivity;
import com.calnetra.activity.JokeAddActivity;
import com.calnetra.activity.JokeDetailActivity;
import com.calnetra.activity.LoginActivity;
import com.calnetra.activity.LoginManagerActivity;
import com.calnetra.activity.MyCommentJokeActivity;
import com.calnetra.activity.PersonInfoActivity;
import com.calnetra.activity.RegisterNewActivity;
import com.calnetra.activity.SettingActivity;
import com.calnetra.activity.UserDetailActivity;
import com.calnetra.activity.UserInfoEditActivity;
import com.calnetra.activity.WriteOffActivity;
import com.calnetra.entity.JokeEntity;
import com.calnetra.entity.MyCommentEntity;
import com.calnetra.service.LoginService;

public class UIHelper {
	/**
	 * 显示消息内容
	 * @param msg
	 */
    public static void makeText(Context context,String msg){
    	// A short toast; like any Toast it has to be shown from a thread with a Looper, normally
    	// the main thread.
    	Toast.makeText(context, msg,Toast.LENGTH_SHORT).show();
    }
    
    /**
     * 显示登录界面
     * @param context
     */
    public static void showLoginActivity(Context context){
        Intent intent = new Intent();
        // setClass makes the intent explicit, so only LoginActivity can receive it and no intent
        // resolution takes place.
        intent.setClass(context,LoginActivity.class);
        context.startActivity(intent);
    }
    
    
    /**
     * 显示主Activity
     * @param context
     */
    public static void showMainActivity(Context context){
        Intent intent = new Intent();
        intent.setClass(context,HomeActivity.class);
        context.startActivity(intent);
    }
    
    
    /**
     * 显示非当前登录用户个人详细
     * @param context
     * @param userId
     * @param nickName
     */
    public static void showUserDetail(Context context,String userId,String nickName){
    	Intent intent = new Intent();
        intent.setClass(context, UserDetailActivity.class);
        // UserDetailActivity reads these two extras by exactly these key names; a null argument is
        // still stored and arrives as null.
        intent.putExtra("userId", userId);
        intent.putExtra("nickName", nickName);
        context.startActivity(intent);
    }
    
    
    /**
     * 显示用户个人详细信息
     * @param context
     */
    public static void showPersonDetail(Context context){
        Intent intent = new Intent();
        intent.setClass(context, PersonInfoActivity.class);
        context.startActivity(intent);
    }

	/***
	 * 打开编辑用户信息界面
	 * @param activity
	 */
    public static void showUserInfoEdit(Activity activity, int type){
        //显示界面显示用户信息
        Intent intent = new Intent();
        intent.setClass(activity, UserInfoEditActivity.class);
		intent.putExtra("type",type);
        // The request code is fixed at 5, so the calling activity must check for 5 in
        // onActivityResult to pick up the edit result; type is passed through unchanged as an int
        // extra.
        activity.startActivityForResult(intent,5);
    }
    
    
    /**
     * 显示修改密码
     * @param context
     */
    public static void showChangePassword(Context context){
        Intent intent = new Intent();
        intent.setClass(context, ChangePasswordActivity.class);
        context.startActivity(intent);
    }

	/**
	 * 显示添加笑话内容
	 * @param context
	 */
	public static void showAddJoke(Context context){
		context.startActivity(new Intent(context, JokeAddActivity.class));
	}
    
    
    /**
     * 显示图片浏览
     * @param context
     * @param jokeType
     * @param imagePath
     * @param imageGifPath
     */
    public static void showImageBrowsingActivity(Context context,int jokeType,String imagePath,String imageGifPath){
        Intent intent = new Intent(context, ImageBrowsingActivity.class);
        // The extra keys "imageUrl" and "imageGifUrl" differ from the parameter names; the
        // receiver reads the key names, not the parameter names.
        intent.putExtra("jokeType", jokeType);
        intent.putExtra("imageUrl", imagePath);
        intent.putExtra("imageGifUrl", imageGifPath);
        context.startActivity(intent);
    }

	/**
	 * 显示设置
	 * @param context
	 */
	public static void showUserSettingActivity(Context context){
		context.startActivity(new Intent(context, SettingActivity.class));
	}


	/**
	 * 显示意见反馈
	 * @param context
	 */
	public static void showFeedbackActivity(Context context){
		context.startActivity(new Intent(context, FeedbackActivity.class));
	}


	/**
	 * 显示帮助
	 * @param context
	 */
	public static void showHelpActivity(Context context){
		context.startActivity(new Intent(context, HelpActivity.class));
	}

	/**
	 * 显示关于我们
	 * @param context
	 */
	public static void showAboutActivity(Context context){
		context.startActivity(new Intent(context, AboutActivity.class));
	}

	/**
	 * 显示用户积分明细
	 * @param context
     */
	public static void showUserIntegralDetailsActivity(Context context){
		context.startActivity(new Intent(context, IntegralDetailsActivity.class));
	}

    
    /**
     * 后台执行登录相关操作
     * @param activity
     */
    public static void startLoginService(Activity activity){
        Intent intent = new Intent();
        intent.setClass(activity, LoginService.class);
        // Starts LoginService rather than a screen; calling this again while the service runs
        // delivers another start command to the same instance instead of creating a second one.
        activity.startService(intent);
    }

	/**
	 * 显示某一子类型Joke
	 * @param context
	 * @param categoryId
	 * @param categoryName
     */
    public static void showCategoryJokeActivity(Context context,String categoryId,String categoryName){
		Intent intent =new Intent(context,CategoryJokeActivity.class);
		// Both the category id and its display name are passed, so the target screen gets its
		// title without a lookup.
		intent.putExtra("categoryId", categoryId);
		intent.putExtra("categoryName", categoryName);
		context.startActivity(intent);
	}

	/**
	 * 显示用户管理界面
	 * @param context
	 */
	public static void showUserManagerActivity(Context context){
		Intent intent =new Intent(context,LoginManagerActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 显示Joke详细内容
	 * @param context
	 * @param id
	 */
	public static void showJokeDetailActivity(Context context,String id){
		Intent intent = new Intent(context,JokeDetailActivity.class);
		// Only the id travels here, unlike the entity overloads below, which copy every display
		// field into the intent.
		intent.putExtra("id",id);
		context.startActivity(intent);
	}
	
	
	/**
	 * 显示Joke详细内容
	 * @param context
	 * @param jokeItem
	 */
	public static void showJokeDetailActivity(Context context,JokeEntity jokeItem){
		// A null entity returns silently without opening any screen.
		if(jokeItem == null)return;
		Intent intent = new Intent(context,JokeDetailActivity.class);
		 // Several keys differ from the field names: headUrl goes to "userImgUrl", nickName to
		 // "userName", commentNum to "comment", wrongNum to "down" and goodNum to "good".
		 Bundle bundle=new Bundle(); 
		 bundle.putString("id",jokeItem.id);
		 bundle.putString("content", jokeItem.content);
		 bundle.putInt("jokeType", jokeItem.jokeType);
		 bundle.putString("imageUrl", jokeItem.imageUrl);
		 bundle.putString("imageGifUrl", jokeItem.imageGifUrl);
		 bundle.putString("userImgUrl", jokeItem.headUrl);
		 bundle.putString("userId", jokeItem.userId);
		 bundle.putString("userName", jokeItem.nickName);
		 bundle.putInt("comment", jokeItem.commentNum);
		 bundle.putInt("down", jokeItem.wrongNum);
		 bundle.putInt("good", jokeItem.goodNum);
		 bundle.putInt("anonymity",jokeItem.anonymity);
		 bundle.putString("createDate", jokeItem.createDate);
		 // putExtras copies the bundle's entries into the intent. The key set matches the
		 // MyCommentEntity overload, so JokeDetailActivity reads both sources the same way.
		 intent.putExtras(bundle);  
		context.startActivity(intent);
	}

	/**
	 * 显示我评论的笑话详细内容
	 * @param context
     * @param myCommentEntity
	 */
	public static void showJokeDetailActivity(Context context,MyCommentEntity myCommentEntity){
		// Same silent return on null as the JokeEntity overload.
		if(myCommentEntity == null)return;
		Intent intent = new Intent(context,JokeDetailActivity.class);
		Bundle bundle=new Bundle();
		// The keys and field mapping mirror the JokeEntity overload line for line; a key changed
		// in one overload must be changed in the other, or JokeDetailActivity will read null or 0
		// for it.
		bundle.putString("id",myCommentEntity.id);
		bundle.putString("content", myCommentEntity.content);
		bundle.putInt("jokeType", myCommentEntity.jokeType);
		bundle.putString("imageUrl", myCommentEntity.imageUrl);
		bundle.putString("imageGifUrl", myCommentEntity.imageGifUrl);
		bundle.putString("userImgUrl", myCommentEntity.headUrl);
		bundle.putString("userId", myCommentEntity.userId);
		bundle.putString("userName", myCommentEntity.nickName);
		bundle.putInt("comment", myCommentEntity.commentNum);
		bundle.putInt("down", myCommentEntity.wrongNum);
		bundle.putInt("good", myCommentEntity.goodNum);
		bundle.putInt("anonymity",myCommentEntity.anonymity);
		bundle.putString("createDate", myCommentEntity.createDate);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * 打开笑话分类列表Activity
	 * @param activity
     * @param requestCode
	 */
	public static void showCategoryListActivity(Activity activity,int requestCode){
		Intent intent = new Intent(activity, CategoryListActivity.class);
		// The caller chooses requestCode and must match it in its own onActivityResult to receive
		// the selected category.
		activity.startActivityForResult(intent,requestCode);
	}

	/**
	 * 显示我评论的笑话列表
	 * @param activity
	 */
	public static void showMyCommentJokeActivity(Activity activity){
		Intent intent = new Intent(activity, MyCommentJokeActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * 显示应用隐私说明界面
	 * @param context
	 */
	public static void showPrivacyActivity(Context context){
		Intent intent = new Intent(context,BrowserActivity.class);
		// BrowserActivity is reused with a fixed title and address instead of a dedicated screen;
		// showBrowserActivity is the general form.
		intent.putExtra("title", "隐私政策");
		intent.putExtra("url", "https://www.sample-app.example/privacy");
		context.startActivity(intent);
	}

	/**
	 * 显示绑定手机号
	 * @param context
	 */
	public static void showBindingMobilePhoneActivity(Context context){
		Intent intent = new Intent(context, BindingMobilePhoneActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Needs an Activity, not a plain Context, because only an Activity can receive the
	 * registration result for requestCode.
	 */
	public static void showRegisterNewActivity(Activity context,int requestCode){
		Intent intent = new Intent(context, RegisterNewActivity.class);
		context.startActivityForResult(intent,requestCode);
	}

	/**
	 *显示忘记密码界面
	 * @param context
	 */
	public static void showForgotPasswordActivity(Context context){
		Intent intent = new Intent(context, ForgotPasswordActivity.class);
		context.startActivity(intent);
	}

	public static void showBrowserActivity(Context context,String title,String url){
		// Generic web page screen; the title and url pass unchanged under the keys "title" and
		// "url".
		Intent intent = new Intent(context, BrowserActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}

	/**
	 * 显示用户协议
	 * @param context
     */
	public static void showClauseActivity(Context context){
		Intent intent = new Intent(context, ClauseActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 展示用户注销界面
	 * @param context
     */
	public static void showWriteOffActivity(Context context,String mobilePhone){
		Intent intent = new Intent(context, WriteOffActivity.class);
		intent.putExtra("mobilePhone",mobilePhone);
		// FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity Context such as an
		// application context. setFlags replaces any flags set earlier rather than adding to them.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
