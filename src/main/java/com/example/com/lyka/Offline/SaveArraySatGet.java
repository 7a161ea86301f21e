/*
 * Holds three lists side by side in one object: news feed entries, cart entries and categories.
 * Each list is set and read through a plain setter and getter pair, starts out null, and is kept
 * by reference, so callers share the same list with this holder.
 */
package com.example.com.lyka.Offline;

import com.example.com.lyka.SetGet.AddtoCart;
import com.example.com.lyka.SetGet.Category;
import com.example.com.lyka.SetGet.NewsFeedDetail;

import java.util.List;

public class SaveArraySatGet {
    List<NewsFeedDetail> NewsFeedarray;
    List<AddtoCart> Addtocart;
    List<Category> CategoryArray;

    public List<NewsFeedDetail> getNewsFeedarray() {
        return NewsFeedarray;
    }

    public void setNewsFeedarray(List<NewsFeedDetail> newsFeedarray) {
        NewsFeedarray = newsFeedarray;
    }

    public List<AddtoCart> getAddtocart() {
        return Addtocart;
    }

    public void setAddtocart(List<AddtoCart> addtocart) {
        Addtocart = addtocart;
    }

    public List<Category> getCategoryArray() {
        return CategoryArray;
    }

    public void setCategoryArray(List<Category> categoryArray) {
        CategoryArray = categoryArray;
    }
}
