package com.galnotra.sdk;

/** The customer service that the SDK offers the game. */
public interface CustomerServiceInterface {
    /** Gets the customer service's notifications (unread messages). */
    interface CustomerServiceListener {
        void onReceiveNotification(int count);
    }

    void setCustomerServiceDebug(boolean isDebug);

    void setUpCustomerService(String id, CustomerServiceListener listener);

    void showCustomerServicePage(String json);
}
