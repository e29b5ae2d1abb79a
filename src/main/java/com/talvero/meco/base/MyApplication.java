package com.talvero.meco.base;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.talvero.meco.R;
import com.talvero.meco.activity.product.DBDevicesManger;
import com.talvero.meco.util.SPUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app: the logged-in user as SaveUserInfoUtil stores it in "user_info", the cart count, the
 * unread-message flag, a disk cache of the home screens' data and the browse-record database.
 */
public class MyApplication extends Application {

    private int bagNum = 0;
    private boolean notReadMessage = false;
    private boolean isFromSeting = false;
    private Cache cache;
    private DBDevicesManger dbManger;

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    private SPUtil userInfo() {
        return new SPUtil(this, "user_info", Context.MODE_MULTI_PROCESS);
    }

    public boolean getUserLoginState() {
        return userInfo().getValue("loginState", false);
    }

    /**
     * The member id as text, "" when nobody is logged in.
     */
    public String getUserId_2() {
        return userInfo().getValue("userId", "");
    }

    public String getUserName() {
        return userInfo().getValue("UserName", "");
    }

    public String getUserAvatar() {
        return userInfo().getValue("avatarurl", "");
    }

    public String getUserBackgroundUrl() {
        return userInfo().getValue("backgroundUrl", "");
    }

    /**
     * 1 for 男, 2 for 女 (the codes the server takes), 0 when no sex is stored.
     */
    public int getUserSex() {
        String sex = userInfo().getValue("sex", "");
        return "男".equals(sex) ? 1 : "女".equals(sex) ? 2 : 0;
    }

    /**
     * The user's medal logo; "" unless one is stored.
     */
    public String getVip() {
        return userInfo().getValue("vip", "");
    }

    public int getDefaultHeadLogo() {
        return R.drawable.head_logo;
    }

    public int getBagNum() {
        return bagNum;
    }

    public void setBagNum(int bagNum) {
        this.bagNum = bagNum;
    }

    public boolean getNotReadMessage() {
        return notReadMessage;
    }

    public void setNotReadMessage(boolean notReadMessage) {
        this.notReadMessage = notReadMessage;
    }

    /**
     * True while an update check that the user started from the settings runs.
     */
    public boolean isFromSeting() {
        return isFromSeting;
    }

    public void setIsFromSeting(boolean isFromSeting) {
        this.isFromSeting = isFromSeting;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public Cache getCache() {
        if (cache == null)
            cache = new Cache(new File(getCacheDir(), "ACache"));
        return cache;
    }

    /**
     * The browse-record database, opened if it is not open.
     */
    public DBDevicesManger getDBManger() {
        if (dbManger == null)
            dbManger = new DBDevicesManger(this);
        if (!dbManger.isDbOpen())
            dbManger.openDB();
        return dbManger;
    }

    public void CloseDBManger() {
        if (dbManger != null && dbManger.isDbOpen())
            dbManger.closeDB();
    }

    /**
     * Strings kept in files of one folder, one file a key, so that they outlive the process.
     */
    public static class Cache {
        private final File dir;

        Cache(File dir) {
            this.dir = dir;
            dir.mkdirs();
        }

        private File file(String key) {
            return new File(dir, String.valueOf(key.hashCode()));
        }

        /**
         * Keeps value under key; a null value removes the key.
         */
        public void put(String key, String value) {
            if (value == null) {
                file(key).delete();
                return;
            }
            OutputStream out = null;
            try {
                out = new FileOutputStream(file(key));
                out.write(value.getBytes("UTF-8"));
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                close(out);
            }
        }

        /**
         * The value put under key, or null if there is none.
         */
        public String getAsString(String key) {
            File file = file(key);
            if (!file.exists())
                return null;
            InputStream in = null;
            try {
                in = new FileInputStream(file);
                byte[] data = new byte[(int) file.length()];
                int read = 0;
                while (read < data.length) {
                    int n = in.read(data, read, data.length - read);
                    if (n < 0)
                        break;
                    read += n;
                }
                return new String(data, 0, read, "UTF-8");
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                close(in);
            }
        }

        private static void close(java.io.Closeable c) {
            if (c != null) {
                try {
                    c.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
