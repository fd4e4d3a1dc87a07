package com.talrator.lwp.vividbubbles;

import android.graphics.PointF;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.talrator.lwp.Drawing;
import com.talrator.lwp.LWPConstants;
import com.talrator.lwp.Point3Df;

/**
 * 버블.
 */
public class Bubble extends Drawing {
    // 팝 애니메이션 중인 상태.
    public static final int STATE_POPPING = 100;
    // 그림을 회전시킬 때 사용할 변수.
    protected final float ROTATION_SPEED_MODIFIER = 0.5f;
    // x축 흘러내림의 정도.
    protected final float WIND_SPEED_MODIFIER = 0.033f;
    // 중력 효과.
    protected final float GRAVITY_FORCE_MODIFIER = 0.025f;

    // 그어졌을 때 날아가는 힘.
    protected final float BLOW_FORCE_MODIFIER = 4.0f;
    // 한번 터치에 날아가는 프레임 (분할시)
    protected final float BLOW_FRAMES = 16.0f * 4.0f;
    // 중심 스프라이트의 팝 애니메이션의 시간.
    protected final long POPTIME = 75;
    // 회전시킬 때 사용하는 변수.
    protected float mRotationSpeed;
    // x축 흘러내림의 정도.
    protected float mFinalWindSpeed;
    // 중력 효과.
    protected float mGravityForce;
    // 버블 Gone의 높이.
    protected float mBubbleGone;
    // 그어졌을 때의 벡터
    protected Point3Df mFlowVector = new Point3Df(0, 0, 0);
    // 그 다음 프레임을 위해 남겨두는 변수.
    protected float mBlowLast;
    // 회전 사용 여부.
    private boolean mEnableRotate;
    // 종료 타임카운터.
    protected long mFinishCountDown;
    // 일반 텍스쳐와 팝 텍스쳐.
    protected Texture mNormalTexture, mPopTexture;
    /**
     * The constructor's pSize, used as the reference for random resizing.
     */
    protected float mMaxSize;
    // 팝 애니메이션에 들어가는 애니메이션 프레임들.
    protected float[][] mPopAnim = {
            { 0.0f, 0.0f, 0.5f, 0.5f },
            { 0.5f, 0.0f, 1.0f, 0.5f },
            { 0.0f, 0.5f, 0.5f, 1.0f },
            { 0.5f, 0.5f, 1.0f, 1.0f }
    };
    // 팝 애니메이션의 남은 시간.
    protected long mPopRemainingTime;

    /**
     *
     * @param pSceneSize 화면크기
     * @param pSize 그리는 사이즈.
     * @param pCenter 버블의 한 가운데.
     */
    public Bubble(PointF pSceneSize, float pSize, Point3Df pCenter, Texture pTexture, Texture pPopTexture, boolean pEnableRotate) {
        super(pSceneSize, new PointF(pSize, pSize), pCenter, pTexture, null);

        mNormalTexture = pTexture;
        mPopTexture = pPopTexture;
        SetBubbleGone(pSceneSize.y * 0.7f * LWPConstants.RANDOM.nextFloat());
        mEnableRotate = pEnableRotate;

        mMaxTimeDiff = 40;
        mMaxSize = pSize;
        // Gravity and wind depend on the constructor size and are never re-drawn by ResetBubble.
        // With a size of 100, gravity is 0.025–0.035 per ms.
        InitGravityForce();
        InitWindSpeed();
        if (mEnableRotate)
            InitRotation();
        // Calls the subclass override before the subclass's own fields are initialised.
        ResetBubble();
    }

    // 버블이 빠져버리는 지점.
    public void SetBubbleGone(float pGone) {
        mBubbleGone = pGone;
    }
    public void SetEnableRotate(boolean pEnabled) {
        mEnableRotate = pEnabled;
        if (mEnableRotate)
            InitRotation();
        else
            SetRotation(0);
    }
    public void SetFinishCountDown(long pMilis) {
        mFinishCountDown = pMilis;
    }
    // 회전 스피드.
    public void InitRotation() {
        // Produces degrees per frame strictly within (-0.5, 0.5), clustered near zero because two
        // random factors are multiplied.
        mRotationSpeed = ROTATION_SPEED_MODIFIER * LWPConstants.RANDOM.nextFloat() * ((2.0f * LWPConstants.RANDOM.nextFloat()) - 1.0f);
    }
    // 낙하 속도.
    public void InitGravityForce() {
        float rndmod = 1.0f + LWPConstants.RANDOM.nextFloat() * 0.2f * (mSize.x / 50.0f);

        mGravityForce = GRAVITY_FORCE_MODIFIER * rndmod;
    }
    // 좌우 흘러내림.
    public void InitWindSpeed() {
        // With a size of 100, rndmod is 0.85–1.05. Direction and strength come from the final (-1,
        // 1) factor.
        float rndmod = 1.0f + ((LWPConstants.RANDOM.nextFloat() * 0.2f) * (mSize.x / 100.0f)) - 0.15f;

        mFinalWindSpeed = WIND_SPEED_MODIFIER * rndmod * ((2 * LWPConstants.RANDOM.nextFloat()) - 1.0f);
    }

    /*
     * 팝 애니메이션 실행.
     */
    protected void BeginPop() {
        // Repeated calls while popping do nothing. Without a pop texture, the bubble resets at
        // once.
        if (GetState() != STATE_POPPING) {
            if (mPopTexture != null) {
                SetState(STATE_POPPING);
                mSprite.image.setTexture(mPopTexture);
                mSprite.image.setRegion(mPopAnim[0][0], mPopAnim[0][1], mPopAnim[0][2], mPopAnim[0][3]);
                mPopRemainingTime = POPTIME;
            } else {
                EndPop();
            }
        }
    }

    protected void ResetBubble() {
        SetRotation(0);
        SetPositionOffset(0, 0);
        // Ranges from 100 up to mMaxSize. If mMaxSize is below 100, the range runs the other way.
        float ptempSize = (mMaxSize - 100.0f) * LWPConstants.RANDOM.nextFloat() + 100.0f;
        // 0.20 to 1.05 of the width, so a bubble can start just past the right edge.
        PointF temp = new PointF((LWPConstants.RANDOM.nextFloat() * 0.85f + 0.20f) * mSceneSize.x,
                mSceneSize.y + (220.0f * LWPConstants.RANDOM.nextFloat()));
        SetSize(ptempSize, ptempSize);
        SetCenter(temp.x, temp.y, 0);

        SetBubbleGone(mSceneSize.y * 0.7f * LWPConstants.RANDOM.nextFloat());

        mFlowVector.x = 0;
        mFlowVector.y = 0;
        mBlowLast = 0;
    }

    /*
     * 팝 애니메이션 종료.
     */
    protected void EndPop() {
        SetState(STATE_NORMAL);
        mSprite.image.setTexture(mNormalTexture);
        mSprite.image.setRegion(0, 0, 1.0f, 1.0f);
        mPopRemainingTime = 0;
        ResetBubble();
    }

    /**
     * 해당 포인트의 백터를 버블의 그린 부분에 부여.
     * @param pX 포인터 묘사점의 x좌표.
     * @param pY 포인터 묘사점의 y좌표.
     */
    public void FlowPoint(float pX, float pY) {
        float targetX = mSprite.translate.x + mCenter.x;
        float targetY = mSprite.translate.y + mCenter.y;

        // The larger of |dx| and |dy|, so the hit area is a square with side mSize.x rather than a
        // circle.
        float diffLength = (Math.abs(pX - targetX) < Math.abs(pY - targetY)) ? Math.abs(pY - targetY) : Math.abs(pX - targetX);

        // 중심부와 포인터와의 거리가 버블의 반지름보다 작을 때
        if (diffLength < mSize.x * 0.5f) {
            SetRotation(LWPConstants.ComputeAngle2D(targetX - pX, targetY - pY) - 90.0f);

            // 팝 애니메이션 돌리는지 검사.
            BeginPop();
        }
        // 포인터가 반지름 바깥 150픽셀 안에 있을 때.
        else if (diffLength < mSize.x * 0.5f + 150.0f) {
            // 포인터의 반대 방향으로 힘을 더함.
            mFlowVector.x += (targetX - pX) / diffLength;
            mFlowVector.y += (targetY - pY) / diffLength;
            // 만약에 반대편에서 불면서 힘을 충전하려 할 때.
            if ((mFlowVector.x > 0 && mFinalWindSpeed < 0) || (mFlowVector.x < 0 && mFinalWindSpeed > 0))
                mFinalWindSpeed *= -1.0f;
            // Every push restarts the full 64-frame force.
            mBlowLast = BLOW_FRAMES;
        }
    }

    /*
     * 오버라이딩.
     */
    @Override
    protected boolean AnimationChooser(long pCurrentTime, long pDiffTime) {
        if (!super.AnimationChooser(pCurrentTime, pDiffTime)) {

            // 팝의 경우.
            if (GetState() == STATE_POPPING) {
                // Popping runs only when the base chooser did not handle the state.
                if (PoppingAnimation(pCurrentTime, pDiffTime)) {
                    EndPop();
                }
            } else
                return false;
        }
        return true;
    }

    @Override
    public boolean NormalAnimation(long pCurrentTime, long pDiffTime) {
        // 일단 왼쪽이나 오른쪽으로 이동.
        SetPositionOffset(mSprite.translate.x + (pDiffTime * mFinalWindSpeed),
                mSprite.translate.y - (pDiffTime * mGravityForce));

        // 회전을 적용.
        if (mEnableRotate || GetState() == STATE_POPPING)
            SetRotation(mSprite.angle + mRotationSpeed);

        // 흐름 정보.
        if (mBlowLast > 0.1f) {
            // 마지막 이동대비 힘.
            final float finalmod = (BLOW_FORCE_MODIFIER * (mBlowLast / BLOW_FRAMES));
            SetPositionOffset(mSprite.translate.x + (mFlowVector.x * finalmod),
                    mSprite.translate.y + (mFlowVector.y * finalmod));
            // 매 프레임마다 힘을 줄여 나감.
            mBlowLast *= 0.97f;
        } else {
            mFlowVector.x = mFlowVector.y = 0;
            mBlowLast = 0;
        }

        // 위치에 따라 팝잉을 개시하게 함.
        if (mSprite.translate.y + mCenter.y < mBubbleGone) {
            BeginPop();
        }

        return super.NormalAnimation(pCurrentTime, pDiffTime);
    }

    /**
     * 팝핑 애니메이션 구동.
     *
     * @param pCurrentTime 이번 스레드에서의 시간값.
     * @param pDiffTime 이전 스레드와의 시간차.
     * @return 팝 애니메이션이 끝났으면 true.
     */
    public boolean PoppingAnimation(long pCurrentTime, long pDiffTime) {
        boolean retval = false;
        // Keeps the bubble moving while it pops. The BeginPop call inside is ignored in this
        // state.
        NormalAnimation(pCurrentTime, pDiffTime);
        mPopRemainingTime -= pDiffTime;
        if (mPopRemainingTime > 0) {
            // 75 / 4 = 18 ms per frame (integer division). Elapsed 40 gives frame 2. Elapsed 72–74
            // gives 4, which is clamped to 3.
            int currAnim = (int) ((float) (POPTIME - mPopRemainingTime) / (float) (POPTIME / mPopAnim.length));
            if (currAnim >= mPopAnim.length) currAnim = mPopAnim.length - 1;
            if (currAnim < 0) currAnim = 0;
            mSprite.image.setRegion(mPopAnim[currAnim][0], mPopAnim[currAnim][1], mPopAnim[currAnim][2], mPopAnim[currAnim][3]);
        } else {
            retval = true;
        }
        return retval;
    }

    /**
     * 객체가 사라지는 애니메이션.
     *
     * @param pCurrentTime 이번 스레드에서의 시간값.
     * @param pDiffTime 이전 스레드와의 시간차.
     * @return 종료 카운트다운이 끝났으면 true.
     */
    @Override
    protected boolean FinishAnimation(long pCurrentTime, long pDiffTime) {
        // Counts down in ms and reports done at zero or below.
        mFinishCountDown -= pDiffTime;

        NormalAnimation(pCurrentTime, pDiffTime);

        return (mFinishCountDown <= 0);
    }

    @Override
    public void DrawShadow(SpriteBatch pBatch) { }
}
