/*
 * Holds a ringtone category's id, label and image URL, all set by the constructor and readable
 * through getters or the public fields.
 */
package setc.aller.tune.Model;

public class RingCate {
    public String catId;
    public String cate;
    public String imgUrl;



    public RingCate(String catId, String cate, String imgUrl){
        this.catId = catId;
        this.cate = cate;
        this.imgUrl = imgUrl;
    }
    public String getCatId(){
        return this.catId;
    }

    public String getCate(){
        return this.cate;
    }

    public String getImgUrl(){
        return this.imgUrl;
    }
}
