/*
 * Models one cart line: product, SKU, price, count, deposit and delivery figures, plus a selection
 * flag whose setter applies the orderability rule. Its group, ShopCarItemEntity, drives it:
 * setChildrenChecked calls setChecked on each line, and setEdit(true) copies productCount into
 * afterProductCount. Serializing a line also serializes the group it points to through
 * shopCarItemEntity, and with it that group's whole productList.
 */
package com.dorvaza.model.shopcart;

import java.io.Serializable;

public class ShopCarCommodityEntity implements Serializable {
    private long cartId;
    private long productId;
    private String productName;
    private long skuId;
    private String skuName;
    private String productImg;
    /**
     * A double, so multiplying by productCount for a line total can carry binary rounding error.
     */
    private double price;
    private int productCount;
    private long skuSnapId;
    private long productSnapId;
    private int needDeposit;      //是否需要交给客户预存款标示，0不需要，1需要
    private double deposit;      //预存款金额
    private double distributionCosts;      //配送费
    private int status;          //是否能下单标示，0能，1不能
    /**
     * Filled from productCount by the group's setEdit(true); nothing in this class copies it back
     * into productCount.
     */
    private int afterProductCount;//编辑后的数量
    /**
     * Starts false and changes only through setChecked(boolean, boolean); a line has no
     * one-argument setter, so every change states the edit mode.
     */
    private boolean checked = false;
    private long hunterId;
    private int productType;//猎手模式 0不是猎手模式 1是猎手模式
    private long guildId;//猎手公会id
    /**
     * A back-reference to the owning group, null until setShopCarItemEntity is called; adding the
     * line to a group's productList does not set it.
     */
    private ShopCarItemEntity shopCarItemEntity;
    public void setCartId(long cartId) {
        this.cartId = cartId;
    }
    public long getCartId() {
        return cartId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }
    public long getProductId() {
        return productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
    public String getProductName() {
        return productName;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }
    public long getSkuId() {
        return skuId;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }
    public String getSkuName() {
        return skuName;
    }

    public void setProductImg(String productImg) {
        this.productImg = productImg;
    }
    public String getProductImg() {
        return productImg;
    }

    public void setPrice(double price) {
        this.price = price;
    }
    public double getPrice() {
        return price;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }
    public int getProductCount() {
        return productCount;
    }

    public void setSkuSnapId(long skuSnapId) {
        this.skuSnapId = skuSnapId;
    }
    public long getSkuSnapId() {
        return skuSnapId;
    }

    public void setProductSnapId(long productSnapId) {
        this.productSnapId = productSnapId;
    }
    public long getProductSnapId() {
        return productSnapId;
    }

    public void setNeedDeposit(int needDeposit) {
        this.needDeposit = needDeposit;
    }
    public int getNeedDeposit() {
        return needDeposit;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }
    public double getDeposit() {
        return deposit;
    }

    public void setDistributionCosts(double distributionCosts) {
        this.distributionCosts = distributionCosts;
    }
    public double getDistributionCosts() {
        return distributionCosts;
    }

    public void setStatus(int status) {
        this.status = status;
    }
    public int getStatus() {
        return status;
    }

	public boolean isChecked() {
		return checked;
	}

	/**
	 * 改变自己的check状态；非编辑模式下只有 status 为0时才能选中
	 */
	public void setChecked(boolean isEditMode,boolean checked) {
		// Edit mode takes the flag as given, whatever status is. Otherwise: status 0 with checked
		// true gives true; status 1 with checked true gives false; checked false gives false for
		// any status.
		if(isEditMode){
			this.checked = checked;
		}else{
			this.checked = status == 0 && checked;
		}

	}

    public ShopCarItemEntity getShopCarItemEntity() {
        return shopCarItemEntity;
    }

    public void setShopCarItemEntity(ShopCarItemEntity shopCarItemEntity) {
        this.shopCarItemEntity = shopCarItemEntity;
    }

    public int getAfterProductCount() {
        return afterProductCount;
    }

    public void setAfterProductCount(int afterProductCount) {
        this.afterProductCount = afterProductCount;
    }

    public long getHunterId() {
        return hunterId;
    }

    public void setHunterId(long hunterId) {
        this.hunterId = hunterId;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public long getGuildId() {
        return guildId;
    }

    public void setGuildId(long guildId) {
        this.guildId = guildId;
    }
}
