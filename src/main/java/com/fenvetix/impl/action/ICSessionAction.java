/*
 * Sends a caller-supplied list of APDU commands to a secure element over a logical channel and
 * reports each response, then the outcome, on the main thread. Callers set the command list with
 * setSendApdus before execAction; execAction creates the SE service, opens a session on a reader,
 * selects a fixed AID, transmits the commands in order and collects the responses in mRecvApdus.
 * The listener must implement ICSessionActionResultListener, and processSuccess is empty because
 * execAction posts its own callbacks.
 */
package com.fenvetix.impl.action;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.landicorp.android.landibandb3sdk.openmobileapi.Channel;
import com.landicorp.android.landibandb3sdk.openmobileapi.LDSEServiceFactory;
import com.landicorp.android.landibandb3sdk.openmobileapi.Reader;
import com.landicorp.android.landibandb3sdk.openmobileapi.SEService;
import com.landicorp.android.landibandb3sdk.openmobileapi.SEServiceCreateCallBack;
import com.landicorp.android.landibandb3sdk.openmobileapi.Session;
import com.landicorp.android.landibandb3sdk.openmobileapi.service.SmartcardError;
import com.landicorp.util.ByteUtils;

import java.util.ArrayList;
import java.util.List;

public class ICSessionAction extends BaseAction
{
    private final String TAG = this.getClass().getSimpleName();

    private SEService mSEService;
    /**
     * Commands to send, in order; each command yields one response entry.
     */
    private List<byte[]> mSendApdus;
    /**
     * Replaced by a new list on every execAction, so an earlier run's responses are dropped; entry
     * i answers command i.
     */
    private List<byte[]> mRecvApdus;
    private Context mContext;

    public ICSessionAction(Context mContext)
    {
        this.mContext = mContext;
    }

    public List<byte[]> getSendApdus()
    {
        return mSendApdus;
    }

    public void setSendApdus(List<byte[]> mSendApdus)
    {
        this.mSendApdus = mSendApdus;
    }

    public List<byte[]> getRecvApdus()
    {
        return mRecvApdus;
    }

    public void setRecvApdus(List<byte[]> mRecvApdus)
    {
        this.mRecvApdus = mRecvApdus;
    }

    @Override
    public void execAction()
    {
        mRecvApdus = new ArrayList<byte[]>();
        //方法回调的线程要和 UI 线程一样
        final Handler mHandler = new Handler(Looper.getMainLooper());
        SEServiceCreateCallBack mSEServiceCreateCallBack = new SEServiceCreateCallBack() {

            @Override
            public void serviceConnected(SEService service)
            {
                Log.e(TAG, "ServiceConnected");
            }
        };

        // The service is used straight after creation; serviceConnected only logs, so nothing here
        // waits for it.
        mSEService = LDSEServiceFactory.newInstance(mContext, mSEServiceCreateCallBack);

        try
        {
            Reader[] readers = mSEService.getReaders();
            SmartcardError error = new SmartcardError();
            // Only the first reader returned is used.
            Reader mReader = readers[0];
            //选中的aid
            String aid = "9156000014010001";
            byte[] aids = ByteUtils.hex2byte(aid);
            Session mSession = mReader.openSession();
            final Channel logicalChannel = mSession.openLogicalChannel(aids);
            // If setSendApdus was never called, size() throws a NullPointerException, which the
            // catch below turns into onActionFailed.
            for (int i = 0; i < mSendApdus.size(); i++)
            {
                // transmit runs on the calling thread; respApdu is final so the posted Runnable
                // captures this iteration's response.
                final byte[] respApdu = logicalChannel.transmit(mSendApdus.get(i));
                mRecvApdus.add(respApdu);
                mHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        ((ICSessionActionResultListener) getActionResultListener()).onICSessionActionProgress(respApdu);
                    }
                });

            }
            // Channel, session and service are closed in that order before success is posted.
            logicalChannel.close();
            mSession.close();
            mSEService.shutdown();
            mHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    ((ICSessionActionResultListener) getActionResultListener()).onICSessionActionSuccess();
                }
            });
        }
        catch (Exception e)
        {
            // Any failure in reader lookup, session, channel or transmit ends here; responses
            // already collected stay in mRecvApdus.
            e.printStackTrace();
            mSEService.shutdown();
            mHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    ((ICSessionActionResultListener) getActionResultListener()).onActionFailed();
                }
            });
        }

    }

    @Override
    public boolean isValidation()
    {
        return true;
    }

    @Override
    public void processSuccess()
    {

    }

    public interface ICSessionActionResultListener extends ActionResultListener
    {
        void onICSessionActionProgress(byte[] respApdu);

        void onICSessionActionSuccess();
    }
}
