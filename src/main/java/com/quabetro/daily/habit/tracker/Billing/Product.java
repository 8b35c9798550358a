package com.quabetro.daily.habit.tracker.Billing;

/**
 * Products sold in the app. Premium holds the purchase state that ContractApp sets from billing;
 * 0 until something is bought.
 */
public class Product {

    public static class Premium {
        private int status;

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }
}
