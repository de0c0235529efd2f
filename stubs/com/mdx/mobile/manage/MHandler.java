// Stands in for the missing com.mdx.mobile framework: an activity's handler, registered in Frame.HANDLES.
package com.mdx.mobile.manage;

import android.os.Handler;
import android.os.Looper;

import com.mdx.mobile.Frame;
import com.mdx.mobile.log.MLog;
import com.mdx.mobile.server.Son;

import java.util.ArrayList;
import java.util.List;

public class MHandler extends Handler {

    /** What MActivity and MActivityGroup offer their handler. */
    public interface Target {
        void disposeMsg(int what, Object obj);

        void dataLoad(int... types);

        void disposeMessage(Son son) throws Exception;

        void finish();
    }

    private final Target target;
    private String id;

    public MHandler(Target target) {
        super(Looper.getMainLooper());
        this.target = target;
    }

    public void sent(int what, Object obj) {
        target.disposeMsg(what, obj);
    }

    public void reload(int[] types) {
        target.dataLoad(types);
    }

    public void close() {
        target.finish();
    }

    /** Runs the requests in order on a new thread; each Son goes to disposeMessage on the main thread. */
    public void load(final Updateone... ones) {
        new Thread() {
            @Override
            public void run() {
                for (Updateone one : ones) {
                    final Son son = one.getSon();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                target.disposeMessage(son);
                            } catch (Exception e) {
                                MLog.D(e);
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /** Registers this handler in Frame.HANDLES under the name (after any already there). */
    public void setId(String name) {
        remove();
        id = name;
        List<MHandler> list = Frame.HANDLES.get(name);
        if (list == null) {
            list = new ArrayList<MHandler>();
            Frame.HANDLES.put(name, list);
        }
        list.add(this);
    }

    public void remove() {
        if (id != null && Frame.HANDLES.get(id) != null) {
            Frame.HANDLES.get(id).remove(this);
        }
        id = null;
    }
}
