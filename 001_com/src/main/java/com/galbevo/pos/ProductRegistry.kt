package com.galbevo.pos

import com.galbevo.commonbusiness.util.EarningTypes
import com.galbevo.pos.product.AllProduct
import com.galbevo.pos.product.Bpos2022Product
import com.galbevo.pos.product.Bpos2023Product
import com.galbevo.pos.product.BposProduct
import com.galbevo.pos.product.CposProduct
import com.galbevo.pos.product.Epos2022Product
import com.galbevo.pos.product.Epos2023Product
import com.galbevo.pos.product.EposProduct
import com.galbevo.pos.product.FzgProduct
import com.galbevo.pos.product.HuhuEposProduct
import com.galbevo.pos.product.KssBposProduct
import com.galbevo.pos.product.KssEposProduct
import com.galbevo.pos.product.MposProduct
import com.galbevo.pos.product.SposProduct
import com.galbevo.pos.product.SwtEposProduct
import com.galbevo.pos.product.SwtMposProduct
import com.galbevo.pos.product.XposProduct
import com.galbevo.pos.product.YposProduct

/**
 * 用于针对产品的入口实例加载
 */
class ProductRegistry private constructor() {

    /**
     * Throws when no product has been selected. The message falls back to "未知产品" because unit
     * cannot be read from a null product.
     */
    fun getIconRes(): Int {
        return currentProduct?.index ?: throw Exception("${currentProduct?.unit ?: "未知产品"}未找到图标icon1")
    }

    fun getCategory(): Int {
        return currentProduct?.columnCount ?: throw Exception("${currentProduct?.unit ?: "未知产品"}没有产品种类信息")
    }

    fun getMerchantIcon(): Int {
        return currentProduct?.rowCount ?: throw Exception("${currentProduct?.unit ?: "未知产品"}未找到商户详情产品图标")
    }

    fun getLocalName(): String {
        return currentProduct?.unit ?: throw Exception("未知产品名称")
    }

    /**
     * Never throws: an unselected product counts as disabled.
     */
    fun isEnabled(): Boolean {
        return currentProduct?.isEnabled ?: false
    }

    /**
     * Falls back to 1 when nothing is selected, unlike the path and name getters, which throw.
     */
    fun getType(): Int {
        return currentProduct?.level ?: 1
    }

    fun getMerchantPath(): String {
        return currentProduct?.statType ?: throw Exception("未知产品-商户维护路径")
    }

    fun getDetailPath(): String {
        return currentProduct?.title ?: throw Exception("未知产品详情路径")
    }

    companion object {
        /**
         * Shared by the one ProductRegistry instance. It stays null until select is first called,
         * and until then the getters below throw or return their defaults.
         */
        private var currentProduct: PosMetrics? = null

        private val lazyInstance by lazy { ProductRegistry() }
        /**
         * Capacity 20 with load factor 1 holds the 18 codes without a resize.
         */
        private val posNameMap = HashMap<Int, String>(20, 1F)
        private val posIconMap = HashMap<Int, Int>(20, 1F)

        /**
         * Codes not listed here, including 0 and negatives, fall through to AllProduct rather than
         * failing. Replaces the shared selection for every caller of the single instance, so the
         * last select wins.
         */
        fun select(posAgentCategory: Int): ProductRegistry {
            currentProduct = when (posAgentCategory) {
                5 -> XposProduct
                10 -> MposProduct
                15 -> YposProduct
                20 -> BposProduct
                25 -> SposProduct
                30 -> CposProduct
                35 -> KssEposProduct
                40 -> EposProduct
                45 -> KssBposProduct
                50 -> SwtMposProduct
                55 -> SwtEposProduct
                60 -> Epos2022Product
                65 -> Bpos2022Product
                70 -> HuhuEposProduct
                75 -> FzgProduct
                80 -> Epos2023Product
                85 -> Bpos2023Product
                else -> AllProduct
            }
            return getInstance()
        }

        fun getInstance() = lazyInstance

        /**
         * Order here is the display order, newest products first. AllProduct is left out, though
         * select can still return it.
         */
        val products = mutableListOf<PosMetrics>()
        private val primaryProducts = mutableListOf<PosMetrics>()

        /**
         * Runs on first access to the companion, before select or getInstance return. Each `!!`
         * below throws if EarningTypes lacks a key, so every code listed here must exist in both
         * EarningTypes maps.
         */
        init {
            products.add(HuhuEposProduct)
            products.add(Bpos2023Product)
            products.add(Epos2023Product)
            products.add(CposProduct)
            products.add(Bpos2022Product)
            products.add(Epos2022Product)
            products.add(FzgProduct)
            products.add(SwtEposProduct)
            products.add(SwtMposProduct)
            products.add(KssBposProduct)
            products.add(EposProduct)
            products.add(KssEposProduct)
            products.add(SposProduct)
            products.add(YposProduct)
            products.add(BposProduct)
            products.add(MposProduct)
            products.add(XposProduct)
            // Keeps only the products whose columnCount is 1, in the same order as products.
            products.mapIndexed { _, product ->
                if (product.columnCount == 1) {
                    primaryProducts.add(product)
                }
            }

            // Code 0 is named but has no icon entry below, and select has no branch for 0, so it
            // maps to AllProduct.
            posNameMap[0] = EarningTypes.posMap[0]!!
            posNameMap[5] = EarningTypes.posMap[5]!!
            posNameMap[10] = EarningTypes.posMap[10]!!
            posNameMap[20] = EarningTypes.posMap[20]!!
            posNameMap[15] = EarningTypes.posMap[15]!!
            posNameMap[25] = EarningTypes.posMap[25]!!
            posNameMap[30] = EarningTypes.posMap[30]!!
            posNameMap[35] = EarningTypes.posMap[35]!!
            posNameMap[40] = EarningTypes.posMap[40]!!
            posNameMap[45] = EarningTypes.posMap[45]!!
            posNameMap[50] = EarningTypes.posMap[50]!!
            posNameMap[55] = EarningTypes.posMap[55]!!
            posNameMap[60] = EarningTypes.posMap[60]!!
            posNameMap[80] = EarningTypes.posMap[80]!!
            posNameMap[65] = EarningTypes.posMap[65]!!
            posNameMap[85] = EarningTypes.posMap[85]!!
            posNameMap[70] = EarningTypes.posMap[70]!!
            posNameMap[75] = EarningTypes.posMap[75]!!

            posIconMap[5] = EarningTypes.posIconMap[5]!!
            posIconMap[10] = EarningTypes.posIconMap[10]!!
            posIconMap[20] = EarningTypes.posIconMap[20]!!
            posIconMap[15] = EarningTypes.posIconMap[15]!!
            posIconMap[25] = EarningTypes.posIconMap[25]!!
            posIconMap[30] = EarningTypes.posIconMap[30]!!
            posIconMap[35] = EarningTypes.posIconMap[35]!!
            posIconMap[40] = EarningTypes.posIconMap[40]!!
            posIconMap[45] = EarningTypes.posIconMap[45]!!
            posIconMap[50] = EarningTypes.posIconMap[50]!!
            posIconMap[55] = EarningTypes.posIconMap[55]!!
            posIconMap[60] = EarningTypes.posIconMap[60]!!
            posIconMap[80] = EarningTypes.posIconMap[80]!!
            posIconMap[65] = EarningTypes.posIconMap[65]!!
            posIconMap[85] = EarningTypes.posIconMap[85]!!
            posIconMap[70] = EarningTypes.posIconMap[70]!!
            posIconMap[75] = EarningTypes.posIconMap[75]!!
        }
    }
}
