// Stand-in for Xiaomi MIMC SDK (com.xiaomi.mimc, not served): a user of an in-process relay. A message sent to an
// account reaches the MIMCUser logged in under that account in this process (or waits for its next login), and the
// sender gets the relay's server ack. The token comes from the app's own MIMCTokenFetcher; RTS calls and groups are
// not relayed.
package com.xiaomi.mimc;

import com.xiaomi.mimc.common.MIMCConstant;
import com.xiaomi.msg.logger.MIMCLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class MIMCUser {
    private static final String TAG = "MIMCUser";
    /** Every relay step runs on this one thread, in order; the two maps are touched only there. */
    private static final ExecutorService RELAY = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "mimc-relay");
        t.setDaemon(true);
        return t;
    });
    private static final Map<String, MIMCUser> ONLINE = new HashMap<>();
    private static final Map<String, List<MIMCMessage>> PENDING = new HashMap<>();
    private static final AtomicLong SEQUENCE = new AtomicLong();

    private final String appAccount;
    private final String cachePath;
    private volatile String token;
    private MIMCConstant.OnlineStatus status = MIMCConstant.OnlineStatus.OFFLINE;
    private volatile boolean loginWanted;
    private Thread loginThread;
    private MIMCTokenFetcher tokenFetcher;
    private MIMCMessageHandler messageHandler;
    private MIMCOnlineStatusListener onlineStatusListener;
    private MIMCRtsCallHandler rtsCallHandler;
    private MIMCUnlimitedGroupHandler unlimitedGroupHandler;

    private MIMCUser(String appAccount, String cachePath) {
        this.appAccount = appAccount;
        this.cachePath = cachePath;
    }

    public static MIMCUser newInstance(String appAccount, String cachePath) {
        if (appAccount == null || appAccount.isEmpty()) {
            return null;
        }
        return new MIMCUser(appAccount, cachePath);
    }

    public void registerTokenFetcher(MIMCTokenFetcher fetcher) {
        this.tokenFetcher = fetcher;
    }

    public void registerMessageHandler(MIMCMessageHandler handler) {
        this.messageHandler = handler;
    }

    public void registerOnlineStatusListener(MIMCOnlineStatusListener listener) {
        this.onlineStatusListener = listener;
    }

    public void registerRtsCallHandler(MIMCRtsCallHandler handler) {
        this.rtsCallHandler = handler;
    }

    public void registerUnlimitedGroupHandler(MIMCUnlimitedGroupHandler handler) {
        this.unlimitedGroupHandler = handler;
    }

    public String getAppAccount() {
        return appAccount;
    }

    public String getToken() {
        return token;
    }

    /**
     * Asks the token fetcher on a worker thread (it may block on the network) until it gives a token or
     * logout is called, waiting 2 s, 4 s, ... (at most 30 s) between tries; the first failed try reports
     * OFFLINE. With a token the user goes online, gets ONLINE and then the messages that waited for it.
     * Returns false without a token fetcher.
     */
    public synchronized boolean login() {
        if (tokenFetcher == null) {
            return false;
        }
        loginWanted = true;
        if (loginThread == null || !loginThread.isAlive()) {
            loginThread = new Thread(this::fetchTokenUntilOnline, "mimc-login-" + appAccount);
            loginThread.setDaemon(true);
            loginThread.start();
        }
        return true;
    }

    public boolean logout() {
        loginWanted = false;
        RELAY.execute(() -> {
            if (ONLINE.get(appAccount) == this) {
                ONLINE.remove(appAccount);
            }
            if (status == MIMCConstant.OnlineStatus.ONLINE) {
                changeStatus(MIMCConstant.OnlineStatus.OFFLINE, "logout", "logout", "user logout");
            }
        });
        return true;
    }

    private void fetchTokenUntilOnline() {
        long delay = 2000L;
        boolean reported = false;
        while (loginWanted) {
            String fetched = null;
            try {
                fetched = tokenFetcher.fetchToken();
            } catch (RuntimeException e) {
                MIMCLog.w(TAG, "fetchToken failed: " + e);
            }
            if (fetched != null && !fetched.isEmpty()) {
                final String result = fetched;
                RELAY.execute(() -> goOnline(result));
                return;
            }
            if (!reported) {
                reported = true;
                RELAY.execute(() -> changeStatus(MIMCConstant.OnlineStatus.OFFLINE, "login", "token", "fetch token failed"));
            }
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                return;
            }
            delay = Math.min(delay * 2, 30000L);
        }
    }

    /**
     * Returns the packet id at once; the relay then acks it to this user's handler and hands the message to the
     * receiver. A user that is not online gets handleSendMessageTimeout instead.
     */
    public String sendMessage(String toAccount, byte[] payload) {
        if (toAccount == null || toAccount.isEmpty() || payload == null) {
            return null;
        }
        final MIMCMessage message = new MIMCMessage(UUID.randomUUID().toString(), SEQUENCE.incrementAndGet(),
                appAccount, toAccount, payload, System.currentTimeMillis());
        RELAY.execute(() -> relay(message));
        return message.getPacketId();
    }

    private void goOnline(String fetchedToken) {
        if (!loginWanted) {
            return;
        }
        token = fetchedToken;
        MIMCUser previous = ONLINE.put(appAccount, this);
        if (previous != null && previous != this) {
            previous.changeStatus(MIMCConstant.OnlineStatus.OFFLINE, "kick", "kicked", "logged in elsewhere");
        }
        changeStatus(MIMCConstant.OnlineStatus.ONLINE, null, null, null);
        List<MIMCMessage> waiting = PENDING.remove(appAccount);
        if (waiting != null) {
            deliver(waiting);
        }
    }

    private void relay(MIMCMessage message) {
        if (status != MIMCConstant.OnlineStatus.ONLINE || ONLINE.get(appAccount) != this) {
            if (messageHandler != null) {
                try {
                    messageHandler.handleSendMessageTimeout(message);
                } catch (RuntimeException e) {
                    MIMCLog.w(TAG, "handleSendMessageTimeout failed: " + e);
                }
            }
            return;
        }
        if (messageHandler != null) {
            try {
                messageHandler.handleServerAck(new MIMCServerAck(message.getPacketId(), message.getSequence(),
                        message.getTimestamp(), null));
            } catch (RuntimeException e) {
                MIMCLog.w(TAG, "handleServerAck failed: " + e);
            }
        }
        MIMCUser receiver = ONLINE.get(message.getToAccount());
        if (receiver != null) {
            receiver.deliver(Collections.singletonList(message));
        } else {
            List<MIMCMessage> waiting = PENDING.get(message.getToAccount());
            if (waiting == null) {
                waiting = new ArrayList<>();
                PENDING.put(message.getToAccount(), waiting);
            }
            waiting.add(message);
        }
    }

    private void deliver(List<MIMCMessage> messages) {
        MIMCLog.d(TAG, appAccount + " receives " + messages.size() + " message(s)");
        if (messageHandler == null) {
            return;
        }
        try {
            messageHandler.handleMessage(new ArrayList<>(messages));
        } catch (RuntimeException e) {
            MIMCLog.w(TAG, "handleMessage failed: " + e);
        }
    }

    private void changeStatus(MIMCConstant.OnlineStatus newStatus, String type, String reason, String desc) {
        status = newStatus;
        MIMCLog.i(TAG, appAccount + " " + newStatus + (reason == null ? "" : " (" + reason + ")"));
        if (onlineStatusListener != null) {
            try {
                onlineStatusListener.statusChange(newStatus, type, reason, desc);
            } catch (RuntimeException e) {
                MIMCLog.w(TAG, "statusChange failed: " + e);
            }
        }
    }
}
