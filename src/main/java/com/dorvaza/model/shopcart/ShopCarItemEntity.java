/*
 * Groups cart lines under one header (guild, hunter, nickname, classify, view type) and passes
 * group actions down to them. setChildrenChecked sends a selection to each line through that
 * line's rule-applying setter, and setEdit(true) copies each line's productCount into
 * afterProductCount. productList starts as an empty ArrayList, so both loops simply do nothing for
 * an empty group. After setProductList(null), both loops would throw NullPointerException.
 */
package com.dorvaza.model.shopcart;

import com.dorvaza.model.shopcart.entity.CarEntity;
import com.dorvaza.model.shopcart.entity.ProductsEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopCarItemEntity implements Serializable {
    private long guildId;
    private String guildName;
    private long hunterId;
    private String levelName;
    private String nickName;
    private int productType;//猎手模式 0不是猎手模式 1是猎手模式
    private boolean checked = false;
    private boolean edit ;
    /**
     * The getter returns this live list, so lines a caller adds to it take part in later
     * setChildrenChecked and setEdit calls.
     */
    private List<ShopCarCommodityEntity> productList = new ArrayList<ShopCarCommodityEntity>();
	private long classify;//分组,1是本地, 2是免邮, 3是国际
    private CarEntity carEntity;
    private ProductsEntity productsEntity;
	private int viewType;
    /**
     * Starts at 1 and is set only through setCounts; it is not tied to productList's size.
     */
    private int counts = 1;

    public int getCounts() {
        return counts;
    }

    public void setCounts(int counts) {
        this.counts = counts;
    }

    public void setHunterId(long hunterId) {
        this.hunterId = hunterId;
    }
    public long getHunterId() {
        return hunterId;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }
    public String getLevelName() {
        return levelName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    public String getNickName() {
        return nickName;
    }

    public void setProductList(List<ShopCarCommodityEntity> productList) {
        this.productList = productList;
    }
    public List<ShopCarCommodityEntity> getProductList() {
        return productList;
    }

    public long getGuildId() {
        return guildId;
    }

    public void setGuildId(long guildId) {
        this.guildId = guildId;
    }

    public String getGuildName() {
        return guildName;
    }

    public void setGuildName(String guildName) {
        this.guildName = guildName;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

	public boolean isChecked() {
		return checked;
	}

	/**
	 * Changes the group flag only; unlike setChildrenChecked, it leaves every line's flag as it
	 * was.
	 */
	public void setChecked(boolean isEditMode, boolean checked) {
		this.checked = checked;
	}
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * 组的check状态改变时，组内每个子项的check状态也相应改变
     */
    public void setChildrenChecked(boolean isEditMode,boolean isChecked) {
        // Set before the loop and not recomputed. Outside edit mode with isChecked true, a line
        // with status 1 stays unchecked, so the group can read checked while some of its lines are
        // not.
        checked = isChecked;
        for (ShopCarCommodityEntity presentBean : productList) {
            presentBean.setChecked(isEditMode,isChecked);
        }
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
        // Only turning edit on copies counts: a line with productCount 3 gets afterProductCount 3.
        // setEdit(false) leaves afterProductCount unchanged and writes nothing back.
        if(edit){
            for (ShopCarCommodityEntity presentBean : productList) {
                presentBean.setAfterProductCount(presentBean.getProductCount());
            }
        }
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

	public long getClassify() {
		return classify;
	}

	public void setClassify(long classify) {
		this.classify = classify;
	}

    public CarEntity getCarEntity() {
        return carEntity;
    }

    public void setCarEntity(CarEntity carEntity) {
        this.carEntity = carEntity;
    }

    public ProductsEntity getProductsEntity() {
        return productsEntity;
    }

    public void setProductsEntity(ProductsEntity productsEntity) {
        this.productsEntity = productsEntity;
    }
}
