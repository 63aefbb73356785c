/*
 * Data record of one payment contract between a sender and a receiver: duration in days, reason,
 * daily amount and an ACTIVE or CANCELLED state. ContractManager serialises instances field by
 * field with Gson, and they reach clients as JSON.
 */
package com.example.examplemod.server;

public class Contract {

    public enum ContractState { ACTIVE, CANCELLED }

    private String id, senderName, receiverName;
    private int durationDays;
    private String reason;
    private double dailyAmount;
    private ContractState state;
    /**
     * Not set by the constructor, so it stays 0 until setExpiredAt is called.
     */
    private long expiredAt;

    public Contract(String id, String senderName, String receiverName, int durationDays, String reason, double dailyAmount, ContractState state) {
        this.id = id;
        this.senderName = senderName;
        this.receiverName = receiverName;
        this.durationDays = durationDays;
        this.reason = reason;
        this.dailyAmount = dailyAmount;
        this.state = state;
    }

    public String getId() { return id; }
    public String getSenderName() { return senderName; }
    public String getReceiverName() { return receiverName; }
    public int getDurationDays() { return durationDays; }
    public String getReason() { return reason; }
    public double getDailyAmount() { return dailyAmount; }
    public ContractState getState() { return state; }
    public void setState(ContractState state) { this.state = state; }
    public void setExpiredAt(long expiredAt) { this.expiredAt = expiredAt; }
}
