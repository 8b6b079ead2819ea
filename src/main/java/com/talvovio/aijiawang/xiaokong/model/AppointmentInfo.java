/*
 * A plain bean with no logic. Every field is a String that may be null, so the status and the
 * three dates keep the text exactly as it was set, with no parsing or checks.
 */
package com.talvovio.aijiawang.xiaokong.model;

/**
 * One row of the appointment, booking or contract lists, re-parsed when its status changes.
 */
public class AppointmentInfo {
	/**
	 * The id is text and not a number, so it is compared as a string.
	 */
	private String id;
	private String status;
	private String name;
	private String call;
	private String phoneNo1;
	/**
	 * The appointment, subscription and contract dates are separate fields; nothing here requires
	 * any of them to be set.
	 */
	private String appointmentDate;
	private String subscriptionDate;
	private String contractDate;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCall() {
		return call;
	}

	public void setCall(String call) {
		this.call = call;
	}

	public String getPhoneNo1() {
		return phoneNo1;
	}

	public void setPhoneNo1(String phoneNo1) {
		this.phoneNo1 = phoneNo1;
	}

	public String getAppointmentDate() {
		return appointmentDate;
	}

	public void setAppointmentDate(String appointmentDate) {
		this.appointmentDate = appointmentDate;
	}

	public String getSubscriptionDate() {
		return subscriptionDate;
	}

	public void setSubscriptionDate(String subscriptionDate) {
		this.subscriptionDate = subscriptionDate;
	}

	public String getContractDate() {
		return contractDate;
	}

	public void setContractDate(String contractDate) {
		this.contractDate = contractDate;
	}
}
