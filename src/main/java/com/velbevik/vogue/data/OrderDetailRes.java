package com.velbevik.vogue.data;

import com.velbevik.vogue.server.RPCClient;

/**
 * Full order detail: status code and description, the service, payment, designer, appointment,
 * visit address, QR code and a warning text.
 */
public class OrderDetailRes extends CommonRes {
	private int code;
	private int status;// 订单状态
	private String status2;// 订单状态描述
	private ServiceInfo goods;
	private PayInfo pay;
	private AdvisorInfo designer;
	private SimpleDateInfo appointment;
	private int flag;// 是否已评论
	private AddressInfo address;// 上门地址信息
	private QRCodeInfo qrcode;// 二维码信息
	private String warning;// 订单提示

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * @return the status2
	 */
	public String getStatus2() {
		return status2;
	}

	/**
	 * @param status2
	 *            the status2 to set
	 */
	public void setStatus2(String status2) {
		this.status2 = status2;
	}

	public ServiceInfo getGoods() {
		return goods;
	}

	public void setGoods(ServiceInfo goods) {
		this.goods = goods;
	}

	public PayInfo getPay() {
		return pay;
	}

	public void setPay(PayInfo pay) {
		this.pay = pay;
	}

	public AdvisorInfo getDesigner() {
		return designer;
	}

	public void setDesigner(AdvisorInfo designer) {
		this.designer = designer;
	}

	public SimpleDateInfo getAppointment() {
		return appointment;
	}

	public void setAppointment(SimpleDateInfo appointment) {
		this.appointment = appointment;
	}

	/**
	 * @return the flag
	 */
	public int getFlag() {
		return flag;
	}

	/**
	 * @param flag
	 *            the flag to set
	 */
	public void setFlag(int flag) {
		this.flag = flag;
	}

	/**
	 * @return the address
	 */
	public AddressInfo getAddress() {
		return address;
	}

	/**
	 * @param address
	 *            the address to set
	 */
	public void setAddress(AddressInfo address) {
		this.address = address;
	}

	/**
	 * @return the qrcode
	 */
	public QRCodeInfo getQrcode() {
		return qrcode;
	}

	/**
	 * @param qrcode
	 *            the qrcode to set
	 */
	public void setQrcode(QRCodeInfo qrcode) {
		this.qrcode = qrcode;
	}

	/**
	 * @return the warning
	 */
	public String getWarning() {
		return warning;
	}

	/**
	 * @param warning the warning to set
	 */
	public void setWarning(String warning) {
		this.warning = warning;
	}

	/**
	 * Each nested object is decoded only when present, so a partial response does not fail here.
	 * code, status and flag are numeric and pass through unchanged.
	 */
	@Override
	public void URLDecode() {
		if (goods!=null){
			goods.URLDecode();
		}
		if (pay!=null){
			pay.URLDecode();
		}
		if (designer!=null){
			designer.URLDecode();
		}
		if (appointment!=null){
			appointment.URLDecode();
		}
		if (address!=null){
			address.URLDecode();
		}
		if (qrcode!=null){
			qrcode.URLDecode();
		}
		// status2 is a display string and is decoded in place, so a second call decodes it again.
		status2=RPCClient.urlDecode(status2);
	}

}
