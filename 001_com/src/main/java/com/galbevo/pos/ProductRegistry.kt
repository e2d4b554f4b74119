/*
 * Maps a numeric posAgentCategory code to one of the product singletons, and exposes that
 * product's icons, name, category, level and paths through one shared registry instance. select
 * stores the chosen product in the companion's currentProduct and returns the lazily created
 * registry. Every getter reads that one field, so select must run before any getter; otherwise the
 * getters throw, except isEnabled and getType, which fall back to false and 1. Because the
 * selection lives in the companion, a later select changes what every registry reference obtained
 * earlier returns. Companion initialization also fills the product list, its category-1 subset and
 * two code-keyed tables from EarningTypes.
 */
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
     * Throws when no product has been selected. The message falls back to "未知产品" because the name
     * cannot be read from a null product.
     */
    fun getIconRes(): Int {
        return currentProduct?.earningTypeIcon ?: throw Exception("${currentProduct?.productName ?: "未知产品"}未找到图标icon1")
    }

    /**
     * Throws when nothing is selected or the chain yields null, like getIconRes. The product name
     * appears in the message only when a product is selected.
     */
    fun getCategory(): Int {
        return currentProduct?.category ?: throw Exception("${currentProduct?.productName ?: "未知产品"}没有产品种类信息")
    }

    fun getMerchantIcon(): Int {
        return currentProduct?.merchantIcon ?: throw Exception("${currentProduct?.productName ?: "未知产品"}未找到商户详情产品图标")
    }

    /**
     * This message cannot name the product, since the missing value is the name itself.
     */
    fun getLocalName(): String {
        return currentProduct?.productName ?: throw Exception("未知产品名称")
    }

    /**
     * Returns false instead of throwing when no product has been selected.
     */
    fun isEnabled(): Boolean {
        return currentProduct?.isEnabled ?: false
    }

    /**
     * Defaults to 1 instead of throwing when no product has been selected.
     */
    fun getType(): Int {
        return currentProduct?.level ?: 1
    }

    fun getMerchantPath(): String {
        return currentProduct?.merchantPath ?: throw Exception("未知产品-商户维护路径")
    }

    fun getDetailPath(): String {
        return currentProduct?.detailPath ?: throw Exception("未知产品详情路径")
    }

    companion object {
        /**
         * Holds the one selection shared by every caller. It is null until select first runs and
         * is never null afterwards, because the when in select assigns a product on every branch.
         */
        private var currentProduct: PosMetrics? = null

        private val lazyInstance by lazy { ProductRegistry() }
        /**
         * HashMap rounds the capacity of 20 up to 32 buckets, so with load factor 1 the 18 entries
         * added in init fit without a resize.
         */
        private val posNameMap = HashMap<Int, String>(20, 1F)
        private val posIconMap = HashMap<Int, Int>(20, 1F)

        /**
         * Codes run in steps of 5 from 5 to 85, and any other value, including 0 or a negative,
         * selects AllProduct. For example, select(60) gives Epos2022Product, while select(62)
         * gives AllProduct.
         */
        fun select(posAgentCategory: Int): ProductRegistry {
            currentProduct = when (posAgentCategory) {
                5 -> XposProduct.INSTANCE
                10 -> MposProduct.INSTANCE
                15 -> YposProduct.INSTANCE
                20 -> BposProduct.INSTANCE
                25 -> SposProduct.INSTANCE
                30 -> CposProduct.INSTANCE
                35 -> KssEposProduct.INSTANCE
                40 -> EposProduct.INSTANCE
                45 -> KssBposProduct.INSTANCE
                50 -> SwtMposProduct.INSTANCE
                55 -> SwtEposProduct.INSTANCE
                60 -> Epos2022Product.INSTANCE
                65 -> Bpos2022Product.INSTANCE
                70 -> HuhuEposProduct.INSTANCE
                75 -> FzgProduct.INSTANCE
                80 -> Epos2023Product.INSTANCE
                85 -> Bpos2023Product.INSTANCE
                else -> AllProduct.INSTANCE
            }
            return getInstance()
        }

        fun getInstance() = lazyInstance

        /**
         * This list is public and mutable. It holds the 17 coded products in the order added in
         * init and leaves out AllProduct.
         */
        val products = mutableListOf<PosMetrics>()
        /**
         * Filled once during companion initialization, so products appended to products later
         * never appear here.
         */
        private val primaryProducts = mutableListOf<PosMetrics>()

        /**
         * Runs after the property initializers above it in declaration order, so both maps and
         * both lists already exist when it adds to them.
         */
        init {
            products.add(HuhuEposProduct.INSTANCE)
            products.add(Bpos2023Product.INSTANCE)
            products.add(Epos2023Product.INSTANCE)
            products.add(CposProduct.INSTANCE)
            products.add(Bpos2022Product.INSTANCE)
            products.add(Epos2022Product.INSTANCE)
            products.add(FzgProduct.INSTANCE)
            products.add(SwtEposProduct.INSTANCE)
            products.add(SwtMposProduct.INSTANCE)
            products.add(KssBposProduct.INSTANCE)
            products.add(EposProduct.INSTANCE)
            products.add(KssEposProduct.INSTANCE)
            products.add(SposProduct.INSTANCE)
            products.add(YposProduct.INSTANCE)
            products.add(BposProduct.INSTANCE)
            products.add(MposProduct.INSTANCE)
            products.add(XposProduct.INSTANCE)
            // Keeps only the products whose category is 1, in the same order as products.
            products.mapIndexed { _, product ->
                if (product.category == 1) {
                    primaryProducts.add(product)
                }
            }

            // Each !! throws if EarningTypes has no entry for that code, which fails companion
            // initialization and with it every use of ProductRegistry. Only this name table has an
            // entry for code 0.
            posNameMap[0] = EarningTypes.getEarningNames()[0]!!
            posNameMap[5] = EarningTypes.getEarningNames()[5]!!
            posNameMap[10] = EarningTypes.getEarningNames()[10]!!
            posNameMap[20] = EarningTypes.getEarningNames()[20]!!
            posNameMap[15] = EarningTypes.getEarningNames()[15]!!
            posNameMap[25] = EarningTypes.getEarningNames()[25]!!
            posNameMap[30] = EarningTypes.getEarningNames()[30]!!
            posNameMap[35] = EarningTypes.getEarningNames()[35]!!
            posNameMap[40] = EarningTypes.getEarningNames()[40]!!
            posNameMap[45] = EarningTypes.getEarningNames()[45]!!
            posNameMap[50] = EarningTypes.getEarningNames()[50]!!
            posNameMap[55] = EarningTypes.getEarningNames()[55]!!
            posNameMap[60] = EarningTypes.getEarningNames()[60]!!
            posNameMap[80] = EarningTypes.getEarningNames()[80]!!
            posNameMap[65] = EarningTypes.getEarningNames()[65]!!
            posNameMap[85] = EarningTypes.getEarningNames()[85]!!
            posNameMap[70] = EarningTypes.getEarningNames()[70]!!
            posNameMap[75] = EarningTypes.getEarningNames()[75]!!

            // Uses the same codes as the name table except 0, which gets no icon entry.
            posIconMap[5] = EarningTypes.getEarningIcons()[5]!!
            posIconMap[10] = EarningTypes.getEarningIcons()[10]!!
            posIconMap[20] = EarningTypes.getEarningIcons()[20]!!
            posIconMap[15] = EarningTypes.getEarningIcons()[15]!!
            posIconMap[25] = EarningTypes.getEarningIcons()[25]!!
            posIconMap[30] = EarningTypes.getEarningIcons()[30]!!
            posIconMap[35] = EarningTypes.getEarningIcons()[35]!!
            posIconMap[40] = EarningTypes.getEarningIcons()[40]!!
            posIconMap[45] = EarningTypes.getEarningIcons()[45]!!
            posIconMap[50] = EarningTypes.getEarningIcons()[50]!!
            posIconMap[55] = EarningTypes.getEarningIcons()[55]!!
            posIconMap[60] = EarningTypes.getEarningIcons()[60]!!
            posIconMap[80] = EarningTypes.getEarningIcons()[80]!!
            posIconMap[65] = EarningTypes.getEarningIcons()[65]!!
            posIconMap[85] = EarningTypes.getEarningIcons()[85]!!
            posIconMap[70] = EarningTypes.getEarningIcons()[70]!!
            posIconMap[75] = EarningTypes.getEarningIcons()[75]!!
        }
    }
}
